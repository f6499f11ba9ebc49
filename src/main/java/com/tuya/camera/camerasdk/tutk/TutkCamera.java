/*
 * Drives a peer-to-peer camera session covering live preview, playback of recorded video,
 * talkback, snapshots and recording. Each device operation goes to a wrapped MyCamera, and results
 * are reported through the notify methods of the P2PCamera base. Connecting is a chain: connect()
 * fetches camera info over HTTP and derives the channel password, then the listener's callbacks
 * start the live channel, request the playback channel and start that channel too. Device commands
 * are always sent on the live channel, while video display and audio listening switch between the
 * live and playback channel indexes. Most work runs as tasks on the shared UPThreadPoolManager
 * pool. Mute and talk state is saved when a view stops and reapplied when it resumes.
 */
package com.tuya.camera.camerasdk.tutk;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.CameraListener;
import com.tutk.IOTC.Packet;
import com.tuya.camera.camerasdk.UPThreadPoolManager;
import com.tuya.camera.camerasdk.bean.CameraInfoBean;
import com.tuya.camera.camerasdk.bean.TimePieceBean;
import com.tuya.camera.camerasdk.bussiness.CameraBusiness;
import com.tuya.camera.camerasdk.operate.p2p.P2PCamera;
import com.tuya.camera.camerasdk.util.CameraUtils;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.tutk.MyCamera;
import com.tuya.tutk.OnTutkCameraListener;
import com.tuya.tutk.view.TutkMoniterVideoView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TutkCamera extends P2PCamera {
    public static final String TAG = "TutkCamera";
    /**
     * Index of the live channel, and also the channel that every device command is sent on,
     * including the playback commands.
     */
    private final int mLiveChannelIndex = 0;

    /**
     * Stays -1 until the device names the playback channel in onPlaybackEnterSuccess; display,
     * listening and snapshots during playback use this index.
     */
    private int mPlaybackChannelIndex = -1;
    private int mCurrentChannel;

    /**
     * Set once the playback channel has started; playbackStart refuses to run until then, and
     * nothing in this class clears it again.
     */
    private boolean mIsPlaybackChanelOpenSuccess;

    /**
     * When false, speaking and listening exclude each other: starting talk stops listening, and
     * unmuting the preview stops talk.
     */
    private boolean mIsDuplex;

    private OnTutkCameraListener.ORDER_DEFINITION mDefinition = OnTutkCameraListener.ORDER_DEFINITION.NORMAL;
    private MyCamera mTutkCamera;
    private TutkMoniterVideoView mViewMediaCodecMonitor;

    private Context mContext;
    /**
     * Derived in connect() and reused for every channel start and for the live channel reconnect
     * in connectSuccess.
     */
    private String mPwd;
    /**
     * Seconds value of the playback position last sent to the device; it is multiplied by 1000
     * wherever it is reported in milliseconds.
     */
    private int mBackdataStartTime;
    // when the device reported playback started (moved on by each pause), to tell the current
    // playback time; and when it reported the last pause
    private long mPlaybackStartMillis;
    private long mPlaybackPauseMillis;

    private CameraBusiness mCameraBusiness;

    /**
     * Passed as the same flag to every startShow call, for both the live and the playback channel.
     */
    private boolean isRunSoft;

    /**
     * Mute and talk state for each view, saved when a view stops and reapplied by resumePreview or
     * resumePlayBack; both views start muted and preview starts without talk.
     */
    private boolean isPreviewMute = true;
    private boolean isPlayBackMute = true;
    private boolean isPreviewTalk = false;
    private int mCameraMode;

    /**
     * Starts with no channel chosen and duplex on, and hooks the listener into the new MyCamera so
     * that callbacks from the first connect already reach this class.
     */
    public TutkCamera(Context context, DeviceBean deviceBean) {
        super(deviceBean);
        mCameraMode = 0;
        mIsDuplex = true;
        isRunSoft = true;
        mCurrentChannel = -1;
        mIsPlaybackChanelOpenSuccess = false;
        mTutkCamera = new MyCamera();
        mContext = context;
        mTutkCamera.setOnTutkCameraListener(mOnTutkCameraListener);
        mCameraBusiness = new CameraBusiness();
    }

    @Override
    public void isDuplex(boolean duplex) {
        this.mIsDuplex = duplex;
    }


    /**
     * Receives the device callbacks and turns each one into a state change, a follow-up command or
     * a notify call; the connection chain continues from here after connect().
     */
    private OnTutkCameraListener mOnTutkCameraListener = new OnTutkCameraListener() {
        @Override
        public void onStartChannelCallback(int avIndex) {
            // Only an index of 2 counts as a successful talk start; any other value is passed on
            // as the failure code.
            if (avIndex == 2) {
                notifyStartTalkSuccess();
            } else {
                notifyStartTalkFail(String.valueOf(avIndex), "talk operate fail");
            }
        }

        @Override
        public void connectSuccess() {
            Log.d(TAG, "connectSuccess.....start channel 0...");
            // Second step of the connection chain: the connected session starts the live channel
            // with the derived password, and completion arrives in onChannelStartSuccess.
            mTutkCamera.start(0, "admin", mPwd);
        }

        @Override
        public void connectFail(String errorCode, String msg) {
            notifyConnectFail(errorCode, msg);
        }

        @Override
        public void onChannelOtherStatus(int errorCode) {
            Log.d(TAG, "onChannelOtherStatus...errorCode " + errorCode);
            switch (errorCode) {
                // Only status 5 is reported, as a wrong password; every other status is logged and
                // ignored.
                case 5:
                    notifyConnectFail(String.valueOf(errorCode), "wrong password");
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onChannelStartSuccess(final int curChannel) {
            Log.d(TAG, "onChannelStartSuccess....." + curChannel);
            // Start of the live channel triggers the playback channel request and the audio
            // format, QVGA and definition queries on a pool thread, and only after those calls is
            // the connection reported as successful.
            if (curChannel == mLiveChannelIndex) {
                UPThreadPoolManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            requestPlaybackDataAndChannel();
                            mTutkCamera.commandGetAudioOutFormatWithChannel(mLiveChannelIndex);
                            mTutkCamera.commandGetQVGAWithChannel(mLiveChannelIndex);
                            mTutkCamera.commandDefinitionQuery(mLiveChannelIndex);
                            notifyConnectSuccess();
                        } catch (Exception e) {

                        }
                    }
                });

            } else if (curChannel == mPlaybackChannelIndex) {
                // Start of the playback channel marks it ready, which playbackStart checks before
                // sending anything.
                mIsPlaybackChanelOpenSuccess = true;
            }

        }

        @Override
        public void onPlaybackEnterSuccess(final int cur_channel) {
            UPThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Stores the channel the device assigned before starting it, so the later
                        // onChannelStartSuccess for it matches mPlaybackChannelIndex.
                        mPlaybackChannelIndex = cur_channel;
                        mTutkCamera.start(mPlaybackChannelIndex, "admin", mPwd);

                    } catch (Exception e) {

                    }
                }
            });


        }

        @Override
        public void onPlaybackEnterFail(String errorCode, String errorMsg) {
            notifyConnectFail(errorCode, errorMsg);
        }

        @Override
        public void onPlaybackStartSuccess() {
            // Marks when playback began, for requestCurrentPlaybackDataTime; the position reported
            // here is the requested start converted to milliseconds.
            mPlaybackStartMillis = System.currentTimeMillis();
            showPlaybackView();
            notifyPlaybackStartSuccess(mBackdataStartTime * 1000L);
        }

        @Override
        public void onPlaybackPauseFail(String errorCode, String errorMsg) {

        }

        @Override
        public void onPlaybackResumeSuccess() {
            // Moves the start mark forward by the length of the pause so that elapsed time leaves
            // the pause out: started at T, paused at T+10s and resumed at T+25s moves the mark to
            // T+15s, giving 15 s elapsed at T+30s.
            mPlaybackStartMillis += System.currentTimeMillis() - mPlaybackPauseMillis;
            showPlaybackView();
            notifyPlaybackResumeSuccess();
        }

        @Override
        public void onPlaybackResumeFail(String errorCode, String errorMsg) {
            notifyPlaybackResumeFail(errorCode, errorMsg, 0);
        }

        @Override
        public void onPlaybackStartFail(String errorCode, String errorMsg) {
            L.d(TAG, "onPlaybackStartFail errorCode " + errorCode + " errorMsg " + errorMsg);
            notifyPlaybackStartFail(errorCode, errorMsg, 0);
        }

        @Override
        public void onPlaybackPauseSuccess() {
            Log.d(TAG, "onPlaybackPauseSuccess...");
            // Pause moment, read by onPlaybackResumeSuccess to shift the start mark.
            mPlaybackPauseMillis = System.currentTimeMillis();
            notifyPlaybackPauseSuccess();
        }

        @Override
        public void onQueryPlaybackDataByMonth(byte[] bytes) {
            // Payload holds year and month as little-endian shorts, then a little-endian int whose
            // set bits mark the days that have recordings.
            if (null != bytes && bytes.length != 0) {
                byte[] b = new byte[4];

                short year = Packet.byteArrayToShort_Little(bytes, 0);
                short month = Packet.byteArrayToShort_Little(bytes, 2);
                String yearMonthStr;
                // Month is zero-padded so the cache key is the year digits followed by two month
                // digits; month 3 gives the suffix 03.
                if (month < 10) {
                    yearMonthStr = String.valueOf(year) + "0" + String.valueOf(month);
                } else {
                    yearMonthStr = String.valueOf(year) + String.valueOf(month);
                }
                // Copies what follows the four header bytes into a four-byte buffer; this fits
                // only when at most four bytes follow, and a shorter tail leaves the high bytes
                // zero.
                System.arraycopy(bytes, 4, b, 0, bytes.length - 4);
                int dateInfo = Packet.byteArrayToInt_Little(b);
                List<String> days = new ArrayList<>();
                // Scans bits from high to low, so days come out in descending order: with bits 15
                // and 1 set the list is ["15", "01"].
                for (int i = 32; i > 0; --i) {
                    if ((1 << i & dateInfo) != 0) {
                        Log.d("TYUAStream", "i:  " + i);
                        if (i < 10) {
                            days.add("0" + String.valueOf(i));
                        } else {
                            days.add(String.valueOf(i));
                        }
                    } else {
                        Log.d("TYUAStream", "i:  " + i);
                    }
                }
                // cache month data
                mBackDataMonthCache.put(yearMonthStr, days);
                // Success is reported with false both when the month was cached and when the
                // payload was empty.
                notifyRequestPlaybackMonthDataSuccess(false);
            } else {
                notifyRequestPlaybackMonthDataSuccess(false);
            }
        }

        @Override
        public void onQueryPlaybackDataByDay(byte[] bytes) {

            // Payload holds a little-endian int count, then pairs of little-endian ints giving the
            // start and end seconds of each time piece.
            ByteArrayInputStream inBuffer = new ByteArrayInputStream(bytes);
            try {
                try {
                    byte[] b = new byte[4];
                    inBuffer.read(b);
                    int count = Packet.byteArrayToInt_Little(b);

                    List<TimePieceBean> timePieceList = new ArrayList<>();

                    int index = 0;
                    TimePieceBean curTimePieceBean = null;
                    // Count is only compared with zero; how many pieces are built depends on the
                    // bytes that actually follow it.
                    if (count == 0) {
                        notifyRequestPlaybackDayDataSuccess("none");
                    } else {
                        while (inBuffer.read(b) != -1) {
                            // Even reads open a new piece with its start time and odd reads close
                            // it with its end time, so a trailing start without an end is never
                            // added to the list.
                            if (index % 2 != 0) {
                                Log.d("TYUAStream", "endTime " + Packet.byteArrayToInt_Little(b));
                                curTimePieceBean.setEndtime(Packet.byteArrayToInt_Little(b));
                                timePieceList.add(curTimePieceBean);
                            } else {
                                curTimePieceBean = new TimePieceBean();
                                curTimePieceBean.setStarttime(Packet.byteArrayToInt_Little(b));
                                Log.d("TYUAStream", "startTime " + Packet.byteArrayToInt_Little(b));
                            }
                            index++;
                        }
                        if (null == timePieceList || timePieceList.isEmpty()) {
                            notifyRequestPlaybackDayDataSuccess("none");
                        } else {
                            // Cache key is the first piece's start time, converted from seconds to
                            // milliseconds and formatted by CameraUtils; playbackStart looks
                            // pieces up by that same key.
                            long time = timePieceList.get(0).getStarttime() * 1000L;
                            String key = String.valueOf(CameraUtils.format(new Date(time), CameraUtils.FORMAT_ONE));
                            // cache day data.
                            mBackDataDayCache.put(key, timePieceList);
                            notifyRequestPlaybackDayDataSuccess(key);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } finally {
                // Closing runs in finally so the stream is closed whether parsing finished or
                // threw.
                try {
                    inBuffer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onPlaybackEnd() {
            notifyPlaybackOver();
        }


        @Override
        public void onPlaybackMuteOperateSuccess(boolean isMute) {
            // Mute results are applied only while recorded data is playing, and the flag and the
            // notification then follow what the device confirmed.
            if (mIsBackDataPlaying) {
                mIsMuting = isMute;
                notifyMuteSet(mIsMuting);
            }
        }

        @Override
        public void onPlaybackMuteOperateFail(boolean isMute, String errorCode, String errorMsg) {
            L.e(TAG, "onPlaybackMuteOperateFail isMuteOperate " + isMute + " errorCode " + errorCode);
        }

        @Override
        public void onDefinitionStatusCallback(boolean isSegment, OnTutkCameraListener.ORDER_DEFINITION definition) {
            Log.d(TAG, "onDefinitionStatusCallback isQuery " + isSegment + " ORDER_DEFINITION " + definition);
            // A null definition is ignored; otherwise it is stored for isHDOn, and isSegment picks
            // between reporting a set result (false) and a query result (true).
            if (definition != null) {
                mDefinition = definition;
                if (!isSegment) {
                    notifyHDSetSuccess();
                } else {
                    notifyHDReqSuccess();
                }
            }
        }

        @Override
        public void onDefinitionChangeCallback() {
            // A definition change from the device is followed by a fresh query, whose answer comes
            // back through onDefinitionStatusCallback.
            UPThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        mTutkCamera.commandDefinitionQuery(mLiveChannelIndex);
                    } catch (Exception e) {

                    }
                }
            });

        }

        @Override
        public void onreceiveFrameDataCallback() {
            notifyReceiveFrameDataSuccess();
        }
    };


    private void requestPlaybackDataAndChannel() {
        // Asks the device, over the live channel, to open the playback channel; the answer arrives
        // in onPlaybackEnterSuccess or onPlaybackEnterFail.
        mTutkCamera.commandPlaybackChannelEnter(mLiveChannelIndex);
    }


    @Override
    public void startPreview() {
        // Switches the shared view to the live channel on a pool thread.
        UPThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "startPreview....mTutkCamera.startShow " + mLiveChannelIndex + " isPlaybackStarting() " + isPlaybackStarting());

                try {
                    // A running playback is torn down first so the view is free for the live
                    // channel: playback audio is stopped and muted, the device is paused when
                    // currentState is 0 or 1, display stops and the view is detached.
                    if (isPlaybackStarting()) {
                        if (null != mTutkCamera) {
                            mTutkCamera.stopListening(mPlaybackChannelIndex);
                            mTutkCamera.commandPlaybackMute(mLiveChannelIndex, true);
                            if (currentState == 0
                                    || currentState == 1) {
                                mTutkCamera.commandPlaybackPause(mLiveChannelIndex);
                            }
                            mTutkCamera.stopShow(mPlaybackChannelIndex);
                            mViewMediaCodecMonitor.deattachCamera();
                        }
                    }

                    if (null != mTutkCamera) {
                        mTutkCamera.startShow(mLiveChannelIndex, false, isRunSoft, false);
                    }
                    // Success is reported, and the saved mute and talk state reapplied, only when
                    // a view has been supplied through generateCameraView.
                    if (null != mViewMediaCodecMonitor) {
                        mViewMediaCodecMonitor.attachCamera(mTutkCamera, mLiveChannelIndex);
                        notifyStartPreviewSuccess();
                        resumePreview();
                    }
                } catch (Exception e) {

                }


            }
        });

    }

    /**
     * Called from the playback start and resume callbacks; stopping a live preview first hands the
     * shared view over to the playback channel.
     */
    private void showPlaybackView() {
        Log.d(TAG, "showPlaybackView " + isPreviewOn() + " mPlaybackChannelIndex " + mPlaybackChannelIndex + " isMuting() " + isMuting());
        if (isPreviewOn()) {
            stopPreview();
        }
        UPThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    mTutkCamera.startShow(mPlaybackChannelIndex, false, isRunSoft, false);
                    if (null != mViewMediaCodecMonitor) {
                        mViewMediaCodecMonitor.attachCamera(mTutkCamera, mPlaybackChannelIndex);
                        // Reapplies the mute state that playback last had.
                        resumePlayBack();
                    }
                } catch (Exception e) {

                }

            }
        });
    }

    @Override
    public void playbackStart(final String dayKey) {
        // Fails at once with code 100098 until onChannelStartSuccess has marked the playback
        // channel as open.
        if (!mIsPlaybackChanelOpenSuccess) {
            Log.e(TAG, "playbackStart mIsPlaybackChanelOpenSuccess is false...");
            notifyPlaybackStartFail("100098", "play chanel not ready..", 0);
        } else {
            UPThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // When currentState is 2 a resume command goes out before the new start
                        // command.
                        if (currentState == 2) {
                            mTutkCamera.commandPlaybackResume(mLiveChannelIndex);
                        }

                        List<TimePieceBean> timePiece = mBackDataDayCache.get(dayKey);
                        // Nothing is sent when the day has no cached pieces; otherwise playback
                        // starts at the first piece, whose start time also becomes its play time
                        // and mBackdataStartTime.
                        if (null != timePiece && !timePiece.isEmpty()) {
                            TimePieceBean curTimePiece = timePiece.get(0);
                            mBackdataStartTime = curTimePiece.getStarttime();
                            curTimePiece.setPlaytime(curTimePiece.getStarttime());
                            L.e(TAG, "playbackStart ...mBackdataStartTime  " + mBackdataStartTime);
                            mTutkCamera.commandPlaybackStart2(mLiveChannelIndex, transformTimeBean2ByteArray(curTimePiece));
                        }

                    } catch (Exception e) {

                    }
                }
            });

        }

    }


    @Override
    public void stopPreview() {
        L.d(TAG, "stopPreview....");
        UPThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Mute and talk state are saved before anything stops, so resumePreview can
                    // restore them on the next startPreview.
                    isPreviewMute = isMuting();
                    isPreviewTalk = isTalkBacking();

                    // Listening, speaking and display all stop on the live channel before the view
                    // is detached.
                    mTutkCamera.stopListening(mLiveChannelIndex);

                    mTutkCamera.stopSpeaking(mLiveChannelIndex);

                    mTutkCamera.stopShow(mLiveChannelIndex);

                    if (null != mViewMediaCodecMonitor) {
                        mViewMediaCodecMonitor.deattachCamera();
                    }

                    // Cleared only after the stop steps have run; an exception earlier leaves the
                    // flag unchanged.
                    mIsMonitoring = false;
                } catch (Exception e) {

                }

            }
        });
    }

    @Override
    @Deprecated
    public TutkMoniterVideoView generateCameraView(int screenWidth, int screenHeight, int screenMode, int windowId) {

        // The size, mode and window arguments are not used; returns the view given to the other
        // overload, or null before that call.
        return mViewMediaCodecMonitor;
    }

    @Override
    public void generateCameraView(TutkMoniterVideoView mediaCodecMonitor) {
        // Must be called before startPreview or any playback display, since both attach the camera
        // to this view.
        mViewMediaCodecMonitor = mediaCodecMonitor;
        mViewMediaCodecMonitor.setMaxZoom(10.0f);
        mViewMediaCodecMonitor.enableDither(mTutkCamera.mEnableDither);
        mViewMediaCodecMonitor.setMonitorBackgroundColor(Color.WHITE);
    }

    @Override
    public void connect() {
        // First step of the connection chain: fetches the camera info for this device, and on
        // success connects from a pool thread.
        mCameraBusiness.requestCameraInfo(mDeviceBean.getDevId(), new Business.ResultListener<CameraInfoBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, CameraInfoBean bizResult, String apiName) {
                notifyConnectFail(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, final CameraInfoBean cameraInfoBean, String apiName) {
                UPThreadPoolManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.d(TAG, "requestCameraInfo " + cameraInfoBean);
                            // The session password is the md5AsBase64 of the camera password and
                            // the device local key joined by "||"; it is kept for every later
                            // channel start.
                            mPwd = MD5Util.md5AsBase64(cameraInfoBean.getPassword() + "||" + mDeviceBean.getLocalKey());
                            if (null != mTutkCamera) {
                                mTutkCamera.connect(cameraInfoBean.getP2pId(), mPwd);
                            }
                        } catch (Exception e) {

                        }
                    }
                });

            }
        });
    }


    @Override
    public void disconnect() {

        // The view is detached at once on the caller's thread, while the disconnect itself runs on
        // the pool.
        if (null != mViewMediaCodecMonitor) {
            mViewMediaCodecMonitor.deattachCamera();
        }

        UPThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    mTutkCamera.disconnect();
                } catch (Exception e) {

                }
            }
        });

    }


    @Override
    public void snapShoot(String searchPath, final String savePicName) {

        // The image is written to searchPath/savePicName.png.
        final String allPath = searchPath + "/" + savePicName + ".png";

        L.d(TAG, "snapShoot ... " + allPath);
        try {
            // Replaces the camera listener so that the completion callback reports this path.
            mTutkCamera.SetCameraListener(new CameraListener() {
                @Override
                public void OnSnapshotComplete() {
                    L.d(TAG, "OnSnapshotComplete ... " + allPath);
                    notifySnapSuccess(allPath);
                }
            });

            // The snapshot source follows the active view: the live channel while preview is on,
            // otherwise the playback channel.
            if (isPreviewOn()) {
                this.mTutkCamera.setSnapshot(mContext, mLiveChannelIndex, allPath);
            } else {
                this.mTutkCamera.setSnapshot(mContext, mPlaybackChannelIndex, allPath);
            }
        } catch (Exception e1) {

        }

    }


    @Override
    public void startRecord(String searchPath, String savePicName) {
        final String allPath = searchPath + "/" + savePicName + ".mp4";

        Log.d(TAG, "startRecord ... " + allPath);

        UPThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Audio listening is started on the active channel for the recording, with
                    // audio played out only when that view is not muted.
                    if (isPreviewOn()) {
                        mTutkCamera.startListening(mLiveChannelIndex, !isPreviewMute);
                    } else {
                        mTutkCamera.startListening(mPlaybackChannelIndex, !isPlayBackMute);
                    }

                    Log.d(TAG, "call startRecording... ");
                    // On success a thumbnail is made for the same path before success is reported;
                    // on failure an empty error code is reported.
                    if (mTutkCamera.startRecording(allPath, true)) {
                        Log.d(TAG, "temp temp temp ... ");
                        mTutkCamera.setThumbnailPath(allPath, mContext);
                        Log.d(TAG, "startRecording  over ... ");
                        notifyStartRecordSuccess(allPath);

                    } else {
                        Log.d(TAG, "startRecord ... fail..");

                        notifyStartRecordFail("", "unknown error.");
                    }
                } catch (Exception e) {

                }


            }
        });

    }


    @Override
    public void stopRecord(int recordType) {
        // Both branches stop recording on the pool; only types other than 1 report the stop, with
        // an empty path, and they report it without waiting for the stop to finish.
        if (recordType == 1) {
            UPThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        mTutkCamera.stopRecording();
                    } catch (Exception e) {

                    }
                }
            });

        } else {
            UPThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        mTutkCamera.stopRecording();
                    } catch (Exception e) {

                    }
                }
            });

            notifyStartRecordStop("");
        }
    }


    @Override
    public void startTalk() {
        UPThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Talk always goes out on the live channel, and echo cancelling runs only
                    // while preview audio can be heard.
                    mTutkCamera.startSpeaking(mLiveChannelIndex);
                    if (!isPreviewMute) {
                        mTutkCamera.startAcousticEchoCanceler();
                    }
                    // In half duplex, listening stops and the preview becomes muted, so the new
                    // mute state is reported.
                    if (!mIsDuplex) {
                        mTutkCamera.stopListening(mLiveChannelIndex);
                        isPreviewMute = true;
                        notifyMuteSet(isPreviewMute);
                    }
                } catch (Exception e) {

                }
            }
        });

    }

    @Override
    public void stopTalk() {
        UPThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    mTutkCamera.stopSpeaking(mLiveChannelIndex);
                    // Echo cancelling is stopped under the same mute condition that startTalk used
                    // to start it.
                    if (!isPreviewMute) {
                        mTutkCamera.stopAcousticEchoCanceler();
                    }
                    notifyStopTalk();
                } catch (Exception e) {

                }
            }
        });

    }

    @Override
    public void enableMute(boolean isOpen) {
        Log.d(TAG, "enableMute " + isOpen + " isPreviewOn() " + isPreviewOn());
        try {
            // Preview mute is reported at once; playback mute is reported only when the device
            // confirms it through onPlaybackMuteOperateSuccess.
            if (isPreviewOn()) {

                enablePreviewMute(isOpen);

                notifyMuteSet(isOpen);
            } else {
                enablePlaybackMute(isOpen);
                mTutkCamera.commandPlaybackMute(mLiveChannelIndex, isOpen);
            }
        } catch (Exception e) {

        }
    }


    /**
     * Muting stops listening; unmuting starts it and, in half duplex, ends any running talk.
     */
    private void enablePreviewMute(boolean isOpen) {
        try {
            isPreviewMute = isOpen;
            if (isOpen) {
                mTutkCamera.stopListening(mLiveChannelIndex);
            } else {
                mTutkCamera.startListening(mLiveChannelIndex, true);
                if (!mIsDuplex) {
                    mTutkCamera.stopSpeaking(mLiveChannelIndex);
                    notifyStopTalk();
                }

            }
        } catch (Exception e) {

        }
    }


    /**
     * In the unmute branch isPlayBackMute is false, so the device is also sent an unmute command.
     */
    private void enablePlaybackMute(boolean isOpen) {
        try {
            isPlayBackMute = isOpen;
            if (isOpen) {
                mTutkCamera.stopListening(mPlaybackChannelIndex);
            } else {
                mTutkCamera.startListening(mPlaybackChannelIndex, true);
                mTutkCamera.commandPlaybackMute(mLiveChannelIndex, isPlayBackMute);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Reapplies the saved preview mute and, if talk was running when the preview stopped, starts
     * talk again.
     */
    private void resumePreview() {
        enablePreviewMute(isPreviewMute);
        notifyMuteSet(isPreviewMute);
        if (isPreviewTalk) {
            this.startTalk();
        }
    }

    private void resumePlayBack() {
        enablePlaybackMute(isPlayBackMute);
        notifyMuteSet(isPlayBackMute);
    }

    /**
     * Packs a piece into 12 bytes as three little-endian ints: play time at offset 0, start time
     * at 4 and end time at 8.
     */
    private byte[] transformTimeBean2ByteArray(TimePieceBean bean) {
        byte[] times = new byte[12];
        byte[] playTime = Packet.intToByteArray_Little(bean.getPlaytime());
        System.arraycopy(playTime, 0, times, 0, playTime.length);
        byte[] startTime = Packet.intToByteArray_Little(bean.getStarttime());
        System.arraycopy(startTime, 0, times, 4, startTime.length);
        byte[] endTime = Packet.intToByteArray_Little(bean.getEndtime());
        System.arraycopy(endTime, 0, times, 8, endTime.length);
        return times;
    }


    /**
     * Expects at least 14 digits laid out as year (4), then month, day, hour, minute and second (2
     * each); a shorter string makes substring throw.
     */
    private AVIOCTRLDEFs.STimeDay transformTimeBean2STImeDay(String time) {
        String year = time.substring(0, 4);
        String month = time.substring(4, 6);
        String day = time.substring(6, 8);
        String hour = time.substring(8, 10);
        String minute = time.substring(10, 12);
        String second = time.substring(12, 14);
        byte[] array = new byte[8];

        // Year is stored as a little-endian short in bytes 0 and 1, with month and day in bytes 2
        // and 3.
        short yearShort = Short.decode(year);
        L.d(TAG, "transformTimeBean2STImeDay year " + year);
        byte[] yearByte = Packet.shortToByteArray_Little(yearShort);
        System.arraycopy(yearByte, 0, array, 0, yearByte.length);
        array[2] = (byte) Integer.valueOf(month).intValue();
        array[3] = (byte) Integer.valueOf(day).intValue();
        // Day of week comes from Calendar, Sunday 1 through Saturday 7, and stays 0 if the date
        // cannot be parsed.
        byte wDay = 0;

        String dateString = year + "/" + month + "/" + day;
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        try {
            Date dt1 = format.parse(dateString);
            Calendar c = Calendar.getInstance();
            c.setTime(dt1);
            wDay = (byte) c.get(Calendar.DAY_OF_WEEK);

        } catch (ParseException e) {
        }
        array[4] = wDay;
        // Bytes 5 to 7 hold the hour, minute and second.
        array[5] = (byte) Integer.valueOf(hour).intValue();
        array[6] = (byte) Integer.valueOf(minute).intValue();
        array[7] = (byte) Integer.valueOf(second).intValue();
        return new AVIOCTRLDEFs.STimeDay(array);
    }


    @Override
    public void playbackSeek(String time) {
        Log.d(TAG, "playbackSeek " + time);
        try {
            // Seeks by sending a start command on the live channel with the parsed time structure.
            mTutkCamera.commandPlaybackStart(mLiveChannelIndex, transformTimeBean2STImeDay(time));
        } catch (Exception e) {

        }

    }

    /**
     * 播放控制
     *
     * @param timePiece
     */
    @Override
    public void playbackSeek2(TimePieceBean timePiece) {
        try {
            if (currentState == 2) {
                mTutkCamera.commandPlaybackResume(mLiveChannelIndex);
            }

            // Position is taken from the play time rather than the piece start, so later position
            // reports follow the seek point.
            mBackdataStartTime = timePiece.getPlaytime();

            mTutkCamera.commandPlaybackStart2(mLiveChannelIndex, transformTimeBean2ByteArray(timePiece));
        } catch (Exception e) {

        }

    }

    @Override
    public void playbackStop() {
        UPThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Same teardown as startPreview uses: mute and stop playback audio, pause when
                    // currentState is 0 or 1, stop display and detach; the stop is reported only
                    // when a view exists.
                    mTutkCamera.commandPlaybackMute(mLiveChannelIndex, true);
                    mTutkCamera.stopListening(mPlaybackChannelIndex);

                    if (currentState == 0
                            || currentState == 1) {
                        mTutkCamera.commandPlaybackPause(mLiveChannelIndex);
                    }

                    mTutkCamera.stopShow(mPlaybackChannelIndex);

                    if (null != mViewMediaCodecMonitor) {
                        mViewMediaCodecMonitor.deattachCamera();
                        notifyPlaybackStop();
                    }

                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public void playbackPause(boolean callback) {
        try {
            // Stores the caller's flag in mIsCallback; the pause result arrives through
            // onPlaybackPauseSuccess or onPlaybackPauseFail.
            mIsCallback = callback;
            mTutkCamera.commandPlaybackPause(mLiveChannelIndex);
        } catch (Exception e) {

        }
    }


    @Override
    public void playbackResume() {
        try {
            // The result arrives through onPlaybackResumeSuccess or onPlaybackResumeFail.
            mTutkCamera.commandPlaybackResume(mLiveChannelIndex);
        } catch (Exception e) {

        }
    }

    /**
     * 获取某年某月中有录像的天的集合
     *
     * @param year
     * @param month
     */
    @Override
    public void requestPlaybackDayDateByMonth(final int year, final int month) {

        Log.d(TAG, "requestPlaybackDayDateByMonth year " + year + " month " + month);
        UPThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The answer arrives in onQueryPlaybackDataByMonth, which fills the month
                    // cache.
                    mTutkCamera.commandQueryPlaybackDataByMonth(mLiveChannelIndex, year, month);
                } catch (Exception e) {

                }
            }
        });


    }

    /**
     * 获取某天的时间片的集合
     *
     * @param year
     * @param month
     * @param day
     */
    @Override
    public void requestPlaybackTimeSliceDataByDay(final int year, final int month, final int day) {
        Log.d(TAG, "requestPlaybackTimeSliceDataByDay year " + year + " month " + month + " day " + day);
        UPThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The answer arrives in onQueryPlaybackDataByDay, which fills the day cache
                    // under a key formatted from the first piece.
                    mTutkCamera.commandQueryPlaybackDataByDay2(mLiveChannelIndex, year, month, day);
                } catch (Exception e) {

                }
            }
        });

    }

    @Override
    public int currentState() {
        return currentState;
    }

    @Override
    public int currentP2pState() {
        return p2pCurrentState;
    }

    @Override
    public void requestCurrentPlaybackDataTime() {
        // The start of playback in milliseconds, plus the time played since while playing.
        long time = mBackdataStartTime * 1000L;
        // With a start of 3600 s and 15 s played since the start mark, 3,615,000 ms is reported;
        // outside playback only 3,600,000 ms would be.
        if (isPlaybackStarting()) {
            time += System.currentTimeMillis() - mPlaybackStartMillis;
        }
        notifyPlaybackTime(time);
    }

    @Override
    public void enableHd(boolean hdSegment) {
        Log.d(TAG, "enableHd segment " + hdSegment + " cur " + isHDOn());
        try {
            // Sends HD or NORMAL on the live channel; isHDOn changes only once
            // onDefinitionStatusCallback reports the result back.
            mTutkCamera.commandDefinitionSetReq(mLiveChannelIndex, hdSegment ? OnTutkCameraListener.ORDER_DEFINITION.HD : OnTutkCameraListener.ORDER_DEFINITION.NORMAL);
        } catch (Exception e) {

        }
    }

    @Override
    public boolean isHDOn() {
        return mDefinition == OnTutkCameraListener.ORDER_DEFINITION.HD;
    }

    @Override
    public int getCurViewHeight() {
        // Width and height come from the decoded video of the wrapped camera, not from the view.
        return mTutkCamera.getVideoHeight();
    }

    @Override
    public int getCurViewWidth() {
        return mTutkCamera.getVideoWidth();
    }

    @Override
    public void setCameraMode(int i) {
        this.mCameraMode = i;
    }

    @Override
    public void onDestroy() {
        // Shuts down the shared thread pool and sets both state fields to the fixed values that
        // currentState() and currentP2pState() return from then on.
        mCameraBusiness.onDestroy();
        UPThreadPoolManager.getInstance().shutDown();
        currentState = 99;
        p2pCurrentState = 6;
    }

    @Override
    public void unRegisterIOTCListener() {
        if (null != mTutkCamera) {
            // The camera object is passed as its own IOTC listener, both here and in
            // registerIOTCListener.
            mTutkCamera.unregisterIOTCListener(mTutkCamera);
        }
    }

    @Override
    public void registerIOTCListener() {
        if (null != mTutkCamera) {
            mTutkCamera.registerIOTCListener(mTutkCamera);
        }
    }

    @Override
    public String getUid() {
        return mTutkCamera.getUID();
    }

    @Override
    public int checkDeviceOnline(String devId) {
        // Always returns 0, whatever devId is given.
        return 0;
    }


}
