/*
 * Declares what a recorded-video playback screen must offer: a rendering Surface, calendar data
 * keyed by string, loading states, the current day and a refresh of the playback time list.
 */
package com.tuya.camera.toco.view;

import android.view.Surface;

import java.util.List;
import java.util.Map;

/**
 * 回看界面接口
 */
public interface ICameraPlaybackView {

    Surface getSurface();
    void updateCalender(Map<String, List<String>> calendarList);
    void hideLoading();
    void showLoading(int status);
    void startVideoLoading(int type);
    void startErrorVideoLoading(int errorCode);
    void stopVideoLoading();
    void setCurrentDay(String date);
    void updatePlaybackTimeList();
}
