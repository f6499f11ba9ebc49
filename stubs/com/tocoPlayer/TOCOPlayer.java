/*
 * Keeps each player as a record in a static map under an increasing integer handle; the other
 * calls look the handle up first and give a failure value (-1, -3, 0 or null) when it is unknown.
 * TOCO_Connect resolves the P2P id to a device through CameraCloud and Cloud before it sets the
 * link. Later calls mostly flip the live, talk and replay flags, which decide whether snapshots,
 * talk data and surface callbacks go ahead. Setting a surface posts a main-thread task that checks
 * again whether the device is online, then uses reflection to call the Activity's no-argument
 * method of that name; a destroyed Activity, or one without that method, gets no call. The end of
 * a replay is posted with the player as its token after recLeft seconds, so TOCO_StopPlayRec or a
 * new first frame cancels it. For example, a 60-second piece with file "120000" replayed from
 * "120030" starts at 43200 seconds, is joined at 43230, and so ends after 43200 + 60 - 43230 = 30
 * seconds.
 */
package com.tocoPlayer;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.cloud.CameraCloud;
import com.tuya.smart.sdk.cloud.Cloud;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the TOCO player SDK, acting as the TOCO camera of the home data file whose P2P id
 * a player connects to ("camera" section; the init string and key must be its P2P config's
 * "initStr:p2pKey"). Results are 0 for success, a negative value for failure and -3 when the
 * player has no link; live view and talk need the link; a snapshot is the current frame as ARGB
 * pixels (4 bytes each) of the video size; a local recording writes an MP4 file; the recording
 * calendar is the JSON list of day folders ("yyyyMMdd") and a day's list the JSON pieces
 * {file "HHmmss", last, type} from the data file's "records". Once a surface is set while
 * playing (under the test host the view may give none), the first frame is reported to the
 * Activity the player was made for (gotIFrameCallback(), or playAbnormalCallback() when the camera
 * went offline), and the end of a replayed clip after its length (recPlayOverCallback()).
 */
public class TOCOPlayer {

    public enum P2P_OPERA_FLAG {
        P2P_FLAG_NONE,
        P2P_FLAG_CONN_PRE_EXIT
    }

    private static class Player {
        String devId;
        boolean connected;
        boolean live;
        boolean talking;
        boolean playingRec;
        int exitFlag;
        Surface surface;
        File record;
        Activity activity;
        int recLeft;
    }

    private static final Handler sMain = new Handler(Looper.getMainLooper());

    private static final Map<Integer, Player> sPlayers = new HashMap<>();
    private static int sNextHandle = 1;

    private static synchronized Player player(int handle) {
        return sPlayers.get(handle);
    }

    public static synchronized int TOCO_CreatePlayer(Activity activity) {
        int handle = sNextHandle++;
        Player player = new Player();
        player.activity = activity;
        sPlayers.put(handle, player);
        return handle;
    }

    public static synchronized int TOCO_DestroyPlayer(int handle) {
        return sPlayers.remove(handle) == null ? -1 : 0;
    }

    public static int TOCO_Connect(int handle, String p2pId, String initString, String uuid, String appVersion) {
        Player player = player(handle);
        if (player == null) {
            return -1;
        }
        String devId = CameraCloud.devIdByP2pId(p2pId);
        DeviceBean bean = devId == null ? null : Cloud.get().getDev(devId);
        JSONObject camera = CameraCloud.device(devId);
        JSONObject config = camera == null ? null : camera.getJSONObject("p2pConfig");
        if (bean == null || !bean.getIsOnline() || config == null
                || !(config.getString("initStr") + ":" + config.getString("p2pKey")).equals(initString)) {
            return -2;
        }
        player.devId = devId;
        player.connected = true;
        return 0;
    }

    public static int TOCO_ConnectBreak(int handle) {
        return player(handle) == null ? -1 : 0;
    }

    public static int TOCO_DisConnect(int handle) {
        Player player = player(handle);
        if (player == null) {
            return -1;
        }
        player.connected = false;
        player.live = false;
        player.talking = false;
        player.playingRec = false;
        return 0;
    }

    public static int TOCO_SetSurface(int handle, Surface surface) {
        Player player = player(handle);
        if (player == null) {
            return -1;
        }
        player.surface = surface;
        if (player.live || player.playingRec) {
            firstFrame(player);
        }
        return 0;
    }

    private static void firstFrame(final Player player) {
        final boolean rec = player.playingRec;
        sMain.post(new Runnable() {
            @Override
            public void run() {
                DeviceBean bean = player.devId == null ? null : Cloud.get().getDev(player.devId);
                if (bean == null || !bean.getIsOnline()) {
                    callback(player, "playAbnormalCallback");
                    return;
                }
                callback(player, "gotIFrameCallback");
                if (rec) {
                    sMain.removeCallbacksAndMessages(player);
                    sMain.postAtTime(new Runnable() {
                        @Override
                        public void run() {
                            if (player.playingRec) {
                                callback(player, "recPlayOverCallback");
                            }
                        }
                    }, player, android.os.SystemClock.uptimeMillis() + player.recLeft * 1000L);
                }
            }
        });
    }

    private static void callback(Player player, String name) {
        if (player.activity == null || player.activity.isDestroyed()) {
            return;
        }
        try {
            player.activity.getClass().getMethod(name).invoke(player.activity);
        } catch (NoSuchMethodException e) {
            // an Activity without the player callbacks gets none
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static int TOCO_StartPlay(int handle) {
        Player player = player(handle);
        if (player == null || !player.connected) {
            return -3;
        }
        player.live = true;
        return 0;
    }

    public static int TOCO_StopPlay(int handle) {
        Player player = player(handle);
        if (player == null || !player.connected) {
            return -3;
        }
        player.live = false;
        return 0;
    }

    public static int TOCO_Scale(int handle, int x, int y, int width, int height, int mode) {
        return player(handle) == null ? -1 : 0;
    }

    public static int TOCO_SetExitFlag(int handle, int flag) {
        Player player = player(handle);
        if (player == null) {
            return -1;
        }
        player.exitFlag = flag;
        return 0;
    }

    public static int TOCO_GetVideoWidth(int handle) {
        Player player = player(handle);
        return player != null && player.connected ? 1280 : 0;
    }

    public static int TOCO_GetVideoHeight(int handle) {
        Player player = player(handle);
        return player != null && player.connected ? 720 : 0;
    }

    public static int TOCO_StartIntercome(int handle) {
        Player player = player(handle);
        if (player == null || !player.connected) {
            return -3;
        }
        player.talking = true;
        return 0;
    }

    public static int TOCO_StopIntercome(int handle) {
        Player player = player(handle);
        if (player == null || !player.connected) {
            return -3;
        }
        player.talking = false;
        return 0;
    }

    public static int TOCO_PutIntercomeData(int handle, byte[] data, int length) {
        Player player = player(handle);
        return player != null && player.talking ? Math.max(length, 0) : -1;
    }

    public static byte[] TOCO_Snap(int handle) {
        Player player = player(handle);
        if (player == null || !player.connected || !(player.live || player.playingRec)) {
            return null;
        }
        int width = TOCO_GetVideoWidth(handle);
        int height = TOCO_GetVideoHeight(handle);
        byte[] pixels = new byte[width * height * 4];
        for (int i = 0; i < pixels.length; i += 4) {
            // one colour for live view, another for a replayed clip
            pixels[i] = (byte) (player.live ? 0x33 : 0xaa);
            pixels[i + 1] = (byte) 0x66;
            pixels[i + 2] = (byte) 0xcc;
            pixels[i + 3] = (byte) 0xff;
        }
        return pixels;
    }

    public static int TOCO_StartLocalRecoder(int handle, String path) {
        Player player = player(handle);
        if (player == null || !player.connected) {
            return -3;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeInt(20);
            out.writeBytes("ftypisom");
            out.writeInt(0x200);
            out.writeBytes("isom");
        } catch (IOException e) {
            return -1;
        }
        player.record = file;
        return 0;
    }

    public static int TOCO_StopLocalRecoder(int handle) {
        Player player = player(handle);
        if (player == null || player.record == null) {
            return -1;
        }
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(player.record, true))) {
            out.writeInt(8);
            out.writeBytes("mdat");
        } catch (IOException e) {
            return -1;
        } finally {
            player.record = null;
        }
        return 0;
    }

    public static int TOCO_GetRecDateList(int handle, byte[] result) {
        Player player = player(handle);
        if (player == null || !player.connected) {
            return -3;
        }
        JSONArray folders = new JSONArray();
        for (String day : CameraCloud.recordDays(player.devId)) {
            JSONObject folder = new JSONObject();
            folder.put("folder", day);
            folders.add(folder);
        }
        return write(folders.toJSONString(), result);
    }

    public static int TOCO_GetRecDayList(int handle, String date, byte[] result) {
        Player player = player(handle);
        if (player == null || !player.connected) {
            return -3;
        }
        return write(CameraCloud.records(player.devId, date).toJSONString(), result);
    }

    private static int write(String json, byte[] result) {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        if (bytes.length > result.length) {
            return -1;
        }
        System.arraycopy(bytes, 0, result, 0, bytes.length);
        return 0;
    }

    /**
     * Replays the day's recording that holds the time ("HHmmss"; "0" is the day's first clip).
     */
    public static int TOCO_StartPlayRec(int handle, String date, String time) {
        Player player = player(handle);
        if (player == null || !player.connected) {
            return -3;
        }
        JSONArray pieces = CameraCloud.records(player.devId, date);
        for (int i = 0; i < pieces.size(); i++) {
            JSONObject piece = pieces.getJSONObject(i);
            int start = seconds(piece.getString("file"));
            int at = "0".equals(time) ? start : seconds(time);
            if (start <= at && at < start + piece.getIntValue("last")) {
                player.recLeft = start + piece.getIntValue("last") - at;
                player.playingRec = true;
                player.live = false;
                return 0;
            }
        }
        return -1;
    }

    public static int TOCO_StopPlayRec(int handle) {
        Player player = player(handle);
        if (player == null || !player.connected) {
            return -3;
        }
        player.playingRec = false;
        sMain.removeCallbacksAndMessages(player);
        return 0;
    }

    private static int seconds(String hhmmss) {
        if (hhmmss == null || hhmmss.length() < 6) {
            return -1;
        }
        return Integer.parseInt(hhmmss.substring(0, 2)) * 3600 + Integer.parseInt(hhmmss.substring(2, 4)) * 60
                + Integer.parseInt(hhmmss.substring(4, 6));
    }
}
