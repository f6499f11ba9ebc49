/*
 * Declares what a live camera screen must offer to the code that drives it: a Surface to render
 * video into, loading and error indicators, orientation changes, toasts, recording-time display,
 * and Wi-Fi and power readouts.
 */
package com.tuya.camera.toco.view;

import android.view.Surface;

/**
 * 播放界面接口
 */
public interface ICameraPanelView {

    Surface getSurface();

    void exit();

    void updateTitle();

    void showLoading();

    void hideLoading();

    /**
     * The int arguments here and in startErrorVideoLoading are passed through as given, and each
     * implementation decides what they mean.
     */
    void startVideoLoading(int pos);

    void startErrorVideoLoading(int errorCode);

    void stopVideoLoading();

    void visiblityTimerRuler(boolean visibility);

    void landscapeScreen();

    void protraitScreen();

    void showToast(int id);

    void showToast(String content);

    void gotoTOCOCameraPlaybackActivity();

    void screenToolBarShow(boolean isShow);

    void updateRecordTime(String time);

    void startRecordRefresh();

    void stopRecordRefresh();

    boolean isScreenOperatorVisible();

    void updateWifiSignal(String wifiSign);

    void visiblityElectricView(boolean visible);

    void showElectricView(String electricAmount, int iconId);

}
