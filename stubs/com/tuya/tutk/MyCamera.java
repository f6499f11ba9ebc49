/*
 * In the real camera, startRecording writes the received stream; this stub writes only an MP4 file
 * type box here and an empty media data box in stopRecording, so a recording holds no video or
 * audio.
 */
package com.tuya.tutk;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.CameraListener;
import com.tutk.IOTC.Packet;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.cloud.CameraCloud;
import com.tuya.smart.sdk.cloud.Cloud;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in for the TUTK wrapper's camera, acting as the P2P camera of the home data file whose
 * P2P id it connects to ("camera" section): connect succeeds for a camera of the home, a channel
 * starts with the camera's AV password ("avPassword") and reports status 5 otherwise; the live
 * channel 0 and the playback channel 1 deliver a frame when shown; talk opens AV index 2; a
 * snapshot writes a PNG of the video size, a recording an MP4 file; the SD card's record days and
 * pieces come from the data file ("records": day "yyyyMMdd" to pieces {file "HHmmss", last}), in
 * the device's time (the default time zone). Answers reach the listener on the calling thread.
 */
public class MyCamera {

    private static final int PLAYBACK_CHANNEL = 1;

    public boolean mEnableDither = true;

    private OnTutkCameraListener mListener;
    private CameraListener mCameraListener;
    private String mUid;
    private String mDevId;
    private boolean mConnected;
    private OnTutkCameraListener.ORDER_DEFINITION mDefinition = OnTutkCameraListener.ORDER_DEFINITION.NORMAL;
    private final boolean[] mShowing = new boolean[2];
    private final boolean[] mListening = new boolean[2];
    private File mRecordFile;

    public void setOnTutkCameraListener(OnTutkCameraListener listener) {
        mListener = listener;
    }

    public void SetCameraListener(CameraListener listener) {
        mCameraListener = listener;
    }

    public void registerIOTCListener(MyCamera camera) {
    }

    public void unregisterIOTCListener(MyCamera camera) {
    }

    public String getUID() {
        return mUid;
    }

    public void connect(String uid, String pwd) {
        mUid = uid;
        mDevId = CameraCloud.devIdByP2pId(uid);
        DeviceBean bean = mDevId == null ? null : Cloud.get().getDev(mDevId);
        if (bean == null || !bean.getIsOnline()) {
            mConnected = false;
            mListener.connectFail("-90", "device not found");
            return;
        }
        mConnected = true;
        mListener.connectSuccess();
    }

    public void disconnect() {
        mConnected = false;
        mShowing[0] = mShowing[1] = false;
        mListening[0] = mListening[1] = false;
    }

    public void start(int channel, String user, String pwd) {
        if (!mConnected) {
            return;
        }
        JSONObject camera = CameraCloud.device(mDevId);
        if (!"admin".equals(user) || camera == null || !String.valueOf(pwd).equals(camera.getString("avPassword"))) {
            mListener.onChannelOtherStatus(5);
            return;
        }
        mListener.onChannelStartSuccess(channel);
    }

    public void commandGetAudioOutFormatWithChannel(int channel) {
    }

    public void commandGetQVGAWithChannel(int channel) {
    }

    public void commandDefinitionQuery(int channel) {
        if (mConnected) {
            mListener.onDefinitionStatusCallback(true, mDefinition);
        }
    }

    public void commandDefinitionSetReq(int channel, OnTutkCameraListener.ORDER_DEFINITION definition) {
        if (mConnected) {
            mDefinition = definition;
            mListener.onDefinitionStatusCallback(false, mDefinition);
        }
    }

    public void commandPlaybackChannelEnter(int channel) {
        if (mConnected) {
            mListener.onPlaybackEnterSuccess(PLAYBACK_CHANNEL);
        } else {
            mListener.onPlaybackEnterFail("-1", "not connected");
        }
    }

    public void startShow(int channel, boolean a, boolean runSoft, boolean b) {
        if (mConnected && channel >= 0 && channel < mShowing.length) {
            mShowing[channel] = true;
            // the first frame of the stream
            mListener.onreceiveFrameDataCallback();
        }
    }

    public void stopShow(int channel) {
        if (channel >= 0 && channel < mShowing.length) {
            mShowing[channel] = false;
        }
    }

    public boolean isShowing(int channel) {
        return channel >= 0 && channel < mShowing.length && mShowing[channel];
    }

    public void startListening(int channel, boolean b) {
        if (channel >= 0 && channel < mListening.length) {
            mListening[channel] = true;
        }
    }

    public void stopListening(int channel) {
        if (channel >= 0 && channel < mListening.length) {
            mListening[channel] = false;
        }
    }

    public void startSpeaking(int channel) {
        if (!mConnected) {
            mListener.onStartChannelCallback(-1);
            return;
        }
        mListener.onStartChannelCallback(2);
    }

    public void stopSpeaking(int channel) {
    }

    public void startAcousticEchoCanceler() {
    }

    public void stopAcousticEchoCanceler() {
    }

    /**
     * The real camera gives the size of the decoded stream; this stub returns a fixed size chosen
     * only by the definition: 1280x720 for HD, 640x360 otherwise.
     */
    public int getVideoWidth() {
        return mDefinition == OnTutkCameraListener.ORDER_DEFINITION.HD ? 1280 : 640;
    }

    public int getVideoHeight() {
        return mDefinition == OnTutkCameraListener.ORDER_DEFINITION.HD ? 720 : 360;
    }

    /**
     * The real camera saves a captured frame here; this stub writes a single-colour image instead:
     * blue for channel 0, green for channel 1.
     */
    public void setSnapshot(Context context, int channel, String path) {
        if (!mConnected || !isShowing(channel)) {
            return;
        }
        try {
            writePng(new File(path), getVideoWidth(), getVideoHeight(), channel == 0 ? 0x3366cc : 0x33aa66);
        } catch (IOException e) {
            return;
        }
        if (mCameraListener != null) {
            mCameraListener.OnSnapshotComplete();
        }
    }

    public boolean startRecording(String path, boolean audio) {
        if (!mConnected) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            // an MP4 file type box
            out.writeInt(20);
            out.writeBytes("ftypisom");
            out.writeInt(0x200);
            out.writeBytes("isom");
        } catch (IOException e) {
            return false;
        }
        mRecordFile = file;
        return true;
    }

    public void setThumbnailPath(String path, Context context) {
    }

    public void stopRecording() {
        if (mRecordFile == null) {
            return;
        }
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(mRecordFile, true))) {
            // an empty media data box closes the file
            out.writeInt(8);
            out.writeBytes("mdat");
        } catch (IOException e) {
            // the file stays as it is
        }
        mRecordFile = null;
    }

    public void commandPlaybackMute(int channel, boolean mute) {
        if (mConnected) {
            mListener.onPlaybackMuteOperateSuccess(mute);
        } else {
            mListener.onPlaybackMuteOperateFail(mute, "-1", "not connected");
        }
    }

    public void commandPlaybackPause(int channel) {
        if (mConnected) {
            mListener.onPlaybackPauseSuccess();
        } else {
            mListener.onPlaybackPauseFail("-1", "not connected");
        }
    }

    public void commandPlaybackResume(int channel) {
        if (mConnected) {
            mListener.onPlaybackResumeSuccess();
        } else {
            mListener.onPlaybackResumeFail("-1", "not connected");
        }
    }

    /**
     * Plays from the time (play, start, end as little-endian ints, seconds) if a recording holds it.
     */
    public void commandPlaybackStart2(int channel, byte[] times) {
        playFrom(Packet.byteArrayToInt_Little(times, 0));
    }

    public void commandPlaybackStart(int channel, AVIOCTRLDEFs.STimeDay time) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(time.year, time.month - 1, time.day, time.hour, time.minute, time.second);
        playFrom((int) (calendar.getTimeInMillis() / 1000));
    }

    private void playFrom(int second) {
        if (!mConnected) {
            mListener.onPlaybackStartFail("-1", "not connected");
            return;
        }
        for (String day : CameraCloud.recordDays(mDevId)) {
            for (int[] piece : pieces(day)) {
                if (piece[0] <= second && second < piece[1]) {
                    mListener.onPlaybackStartSuccess();
                    return;
                }
            }
        }
        mListener.onPlaybackStartFail("-2", "no recording at this time");
    }

    /**
     * Replies year (short), month (short) and the bit mask of the days with recordings (bit d for
     * day d), little-endian.
     */
    public void commandQueryPlaybackDataByMonth(int channel, int year, int month) {
        if (!mConnected) {
            return;
        }
        String monthKey = String.format("%04d%02d", year, month);
        int mask = 0;
        for (String day : CameraCloud.recordDays(mDevId)) {
            if (day.startsWith(monthKey)) {
                mask |= 1 << Integer.parseInt(day.substring(6, 8));
            }
        }
        byte[] reply = new byte[8];
        System.arraycopy(Packet.shortToByteArray_Little((short) year), 0, reply, 0, 2);
        System.arraycopy(Packet.shortToByteArray_Little((short) month), 0, reply, 2, 2);
        System.arraycopy(Packet.intToByteArray_Little(mask), 0, reply, 4, 4);
        mListener.onQueryPlaybackDataByMonth(reply);
    }

    /**
     * Replies the count of pieces, then start and end (epoch seconds) of each, little-endian.
     */
    public void commandQueryPlaybackDataByDay2(int channel, int year, int month, int day) {
        if (!mConnected) {
            return;
        }
        List<int[]> pieces = pieces(String.format("%04d%02d%02d", year, month, day));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(Packet.intToByteArray_Little(pieces.size()), 0, 4);
        for (int[] piece : pieces) {
            out.write(Packet.intToByteArray_Little(piece[0]), 0, 4);
            out.write(Packet.intToByteArray_Little(piece[1]), 0, 4);
        }
        mListener.onQueryPlaybackDataByDay(out.toByteArray());
    }

    private List<int[]> pieces(String day) {
        List<int[]> list = new java.util.ArrayList<>();
        JSONArray records = CameraCloud.records(mDevId, day);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        for (int i = 0; i < records.size(); i++) {
            JSONObject piece = records.getJSONObject(i);
            try {
                Date start = format.parse(day + piece.getString("file"));
                int startSecond = (int) (start.getTime() / 1000);
                list.add(new int[]{startSecond, startSecond + piece.getIntValue("last")});
            } catch (ParseException e) {
                // a piece with a bad time is not on the card
            }
        }
        return list;
    }

    /**
     * Writes a one-colour RGB PNG.
     */
    static void writePng(File file, int width, int height, int rgb) throws IOException {
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        byte[] row = new byte[1 + width * 3];
        for (int x = 0; x < width; x++) {
            row[1 + x * 3] = (byte) (rgb >> 16);
            row[2 + x * 3] = (byte) (rgb >> 8);
            row[3 + x * 3] = (byte) rgb;
        }
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(row, 0, row.length);
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            idat.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream header = new DataOutputStream(ihdr);
        header.writeInt(width);
        header.writeInt(height);
        header.write(new byte[]{8, 2, 0, 0, 0});
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", idat.toByteArray());
            chunk(out, "IEND", new byte[0]);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        out.writeInt(data.length);
        byte[] typeBytes = type.getBytes("US-ASCII");
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.writeInt((int) crc.getValue());
    }
}
