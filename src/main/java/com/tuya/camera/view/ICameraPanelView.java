/*
 * Contract the camera panel screen implements so its controller can switch between live monitor
 * and recorded playback, drive the timeline ruler and the calendar of recorded days, and show
 * loading, signal, battery and firmware prompts. Toolbar buttons are set through status methods
 * that take the BT_STATUS codes declared here. The video view is passed in through
 * addViewToLayout, while getCalendManager hands the screen's calendar back to the caller.
 */
package com.tuya.camera.view;

import android.view.SurfaceView;

import com.tuya.camera.camerasdk.bean.TimePieceBean;
import com.tuya.camera.widget.CalendarManager;
import com.tuya.tutk.view.TutkMoniterVideoView;

import java.util.List;
import java.util.Map;

public interface ICameraPanelView {

    /**
     * Shared codes for the setBt*Status methods: 0 unable, 1 normal, 2 selected.
     */
    int BT_STATUS_UNABLE = 0;
    int BT_STATUS_NORMAL = 1;
    int BT_STATUS_SELECTED = 2;

    @Deprecated
    SurfaceView getCameraView();

    void startRecordRefresh();

    void stopRecordRefresh();

    void updateResolutionFactor(String f);

    void updateRecordTime(String time);

    void showCalander();

    void updateRulerView(List<TimePieceBean> timeDatas);

    void updateCurrentRulerViewScale(long timeStamp);

    void updateCalender(Map<String, List<String>> datas);

    void showPreviewUI();

    void showPlaybackUI();

    void showNoPreviewUI(String msg);

    /**
     * The flag controls whether a way to reach settings is shown along with the message.
     */
    void showNoplaybackUI(String msg, boolean isGoToSettingsVisable);

    void shift2MoniterMode();

    void shift2PlayBackMode();

    /**
     * reset screen view
     * ex half view in monitor mode, full view in playback mode
     *
     * @param isHalf
     */
    void screenViewShift(boolean isHalf, boolean isDoor);

    void screenToolBarShow(boolean isShow);

    void setCalanderManageDate(int year, int month, int day);

    boolean isScreenOperatorVisible();

    void gotoActivity(Class<?> cla);

    void showElectricView(String path, int current);

    void hideElectricView();

    void showPTZDialog();

    void enableWirlessAwakeSucc();

    void enableWirlessAwakeFail();

    /**
     * 设备支持无线唤醒
     */
    void showWirelessWake();

    void setBtDataStatus(int status);

    void setBtTalkbackStatus(int status);

    /**
     * isFull tells the view whether the full-screen layout is the one being updated.
     */
    void setBtMuteStatus(int status, boolean isFull);

    void setBtPlayStatus(int status);

    void setBtSnapStatus(int status);

    void startLoading();

    void stopLoading();

    /**
     * Loading indicators are keyed by stream id, so start and stop calls for one stream must pass
     * the same id.
     */
    void startVideoLoading(int streamId, String msg);

    void stopVideoLoading(int streamId, String msg);

    void toast(String msg);

    void updateMonitorQualityBt(boolean visibility);

    void toast(int msg);

    void removeWakeUpLayout();

    void updateTemperatureSignal(String isCelsius);

    void updateHumiditySignal(String value);

    void updateWifiSignal(String value);

    void hideCameraControlToolBar();

    void initControlPanel();

    void updateControlPanelUI();

    void updateTitle();

    /**
     * Receives the result of a firmware version check as a url, a version string and an integer
     * type.
     */
    void versionCheckSuccCallback(String url, String version, int type);

    void showFirmUpgradeDialog(int type, int flag);

    void exit();

    void gotoCloudListActivity();

    void gotoBuildCloudActivity();

    void deviceOnline();

    void noDeviceOnline();

    void addViewToLayout(TutkMoniterVideoView videoView);

    /**
     * Returns the calendar manager the screen keeps, so the controller can read or set the chosen
     * date.
     */
    CalendarManager getCalendManager();


}
