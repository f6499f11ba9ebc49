/*
 * Operations the playback screen uses on CameraPlaybackModel: connection, device info, starting,
 * resuming and stopping recorded playback, and reading month and day record lists, whose results
 * come back as handler messages.
 */
package com.tuya.camera.toco.model;

import android.view.Surface;

import com.tuya.camera.camerasdk.bean.RecTimePiecesBean;

import java.util.List;
import java.util.Map;

public interface ICameraPlaybackModel {
    boolean isConnect();

    void connect();

    String getDeviceName();

    String getProductId();

    void onDestroy();

    void startPlayback(String time);

    void resumePlayback();

    int getCurrentState();

    String getCurrentTime();

    List<RecTimePiecesBean> getPlaybackDataDayCache();

    void getRecPlaybackMonthDaysCache();

    Map<String, List<String>> getDataDaysMap();

    /**
     * Sets the day used by later day-list reads and playback starts.
     */
    void setCurrentDate(String date);

    void getCurrentDaysTime();

    void onChangeSurface(Surface surface);

    void stopPlayback();

    void setNoneFlag();
}
