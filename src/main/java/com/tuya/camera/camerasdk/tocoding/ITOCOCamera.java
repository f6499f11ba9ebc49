/*
 * Contract for one TOCO camera: connecting and disconnecting, live view on a Surface, playback of
 * recordings by date and time, two-way talk, local recording and snapshots to a path, and state
 * flags. TOCOCameraManager keeps one per device and calls onDestroy when it drops them.
 */
package com.tuya.camera.camerasdk.tocoding;

import android.view.Surface;

import com.tuya.camera.camerasdk.bean.RecTimePiecesBean;

import java.util.List;
import java.util.Map;

/**
 * A TOCO camera: connection, live view, talk, local record and snapshot, and the SD card's
 * recordings. Results arrive as CameraNotifyModel events.
 */
public interface ITOCOCamera {

    /**
     * Cache of recording entries as strings, keyed by a date string.
     */
    Map<String, List<String>> getPlaybackDataMonthCache();

    /**
     * Cache of the clips of each day, keyed by a date string.
     */
    Map<String, List<RecTimePiecesBean>> getPlaybackDataDayCache();

    boolean isConnect();

    void connect();

    void setConnectState(boolean connectState);

    /**
     * Separate from disconnect, which also exists.
     */
    void disconnectOnlyP2P();

    void disconnect();

    void setSurface(Surface surface);

    boolean isLive();

    boolean isPlayback();

    void startPlay();

    void stopPlay();

    boolean checkRecDateCache(String date);

    void getRecDateList();

    void getRecDayList(String date);

    /**
     * Playback is addressed by a date string plus a time string.
     */
    void startPlayRec(String date, String time);

    void stopPlayRec();

    void stopTalk();

    void startTalk();

    boolean isTalking();

    void startRecord(String path);

    void stopRecord();

    /**
     * A second way to stop recording, besides stopRecord.
     */
    void stopRecordNoCallback();

    void snapShot(String path);

    int getVideoWidth();

    int getVideoHeight();

    void setToco_scale(int width, int height);

    void setExitFlag();

    void setNoneFlag();

    boolean isRecording();

    /**
     * TOCOCameraManager.onDestroyTOCOCamera calls this on every cached camera before it clears the
     * cache.
     */
    void onDestroy();
}
