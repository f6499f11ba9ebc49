/*
 * Declares the operations a camera screen drives on one device: the P2P connection, live
 * monitoring and playback on a SurfaceView, and back-data queries by month or by day with a cache.
 * It also covers PTZ moves, talk-back, recording, snapshots, the bulb, temperature and humidity
 * queries, wireless wake and firmware upgrade. Integer MSG_ codes name the results, two ARG1_
 * values mark success or failure, and the ERROR_CODE_ strings name playback errors. Paired
 * is-/isSupport methods expose state and capability flags next to the operations they relate to.
 */
package com.tuya.camera.model;

import android.view.SurfaceView;

import com.tuya.camera.camerasdk.bean.TimePieceBean;
import com.tuya.camera.camerasdk.mode.PTZDirection;
import com.tuya.tutk.view.TutkMoniterVideoView;

import java.util.List;
import java.util.Map;

public interface ICameraOperateMode {
    /**
     * Fields without modifiers, like this one, are still public static final, as every interface
     * field is. The codes are 1999 and then 2000 upward with gaps, so a new code needs a value not
     * already listed here, because a receiver tells them apart only by number.
     */
    int MSG_UPDATE_WIFI_SIGNAL_ERROR = 1999;
    public static final int MSG_UPDATE_WIFI_SIGNAL = 2000;
    public static final int MSG_TEMPERATURE_SIGNAL = 2001;
    public static final int MSG_HUMIDITY_SIGNAL = 2002;
    public static final int MSG_TEMEPERATURE_ERROR = 2003;
    public static final int MSG_HUMIDITY_ERROR = 2004;



    public static final int MSG_VIDEO_QUALITY_UPDATE = 2014;
    public static final int MSG_TALK_BACK_VOLUME = 2015;
    public static final int MSG_VIDEO_QUALITY_SHIFT = 2016;
    int MSG_SCREENSHOT = 2017;
    public static final int MSG_VIDEO_RECORD_FAIL = 2018;
    public static final int MSG_VIDEO_RECORD_BEGIN = 2019;
    public static final int MSG_VIDEO_RECORD_OVER = 2020;
    public static final int MSG_TALK_BACK_FAIL = 2021;
    public static final int MSG_TALK_BACK_BEGIN = 2022;
    public static final int MSG_TALK_BACK_OVER = 2023;
    public static final int MSG_MUTE = 2024;
    public static final int MSG_VIDEO_PLAY = 2025;
    public static final int MSG_VIDEO_PAUSE = 2026;
    public static final int MSG_VIDEO_SEEK = 2027;
    public static final int MSG_CONNECT = 2033;
    public static final int MSG_DATA_DATE = 2035;
    public static final int MSG_TIME_COUNT = 2036;
    public static final int MSG_REQUEST_PLAY = 2038;
    public static final int MSG_VIDEO_PLAY_FAIL = 2039;
    public static final int MSG_VIDEO_PLAY_OVER = 2040;
    public static final int MSG_PLAY_MONITOR = 2041;
    public static final int MSG_CAMERA_MOVE = 2042;
    public static final int MSG_GET_CURRENT_BACK_DATA_PLAY_TIME = 2043;
    public static final int MSG_DATA_DATE_BY_DAY_SUCC = 2045;
    public static final int MSG_DATA_DATE_BY_DAY_FAIL = 2046;
    public static final int MSG_BULB_OPERATE_SUCC = 2047;
    public static final int MSG_BULB_OPERATE_FAIL = 2048;
    public static final int MSG_UPDATE_ELECTRIC = 2049;
    public static final int MSG_WIRELESS_AWAKE_OPERATE_SUCC = 2050;
    public static final int MSG_WIRELESS_AWAKE_OPERATE_FAIL = 2051;
    public static final int MSG_FRAME_DATA = 2052;



    /**
     * ICameraSettingModel and IStorageCardModel declare the same two names with the same values. A
     * class implementing two of these interfaces must qualify them, because an unqualified
     * reference to a field inherited from two interfaces does not compile.
     */
    int ARG1_OPERATE_SUCCESS = 0;
    int ARG1_OPERATE_FAIL = 1;


    /**
     * These error codes are Strings, not ints, so compare them with equals; two of them are
     * negative and two are four-digit values.
     */
    String ERROR_CODE_PLAYBACK_RESUME="-1";
    String ERROR_CODE_OTHER_USE_PLAYBACK="-14";
    String ERROR_CODE_SD_CARD_NODATA="1004";
    String ERROR_CODE_NONE_SD_CARD="1003";


    void connectIPC();

    int currentP2pState();

    void disconnectIPC();

    /**
     * 获取指定日期的数据
     */
    void backDataInquiry(int year, int month);

    /**
     * 缓存情况下再次获取指定日期的数据
     */
    void backDataInitInquiry(int year, int month);

    /**
     * 回放情况下请求数据
     */
    void backDataInquiryByDay(int oldyear, int month, int day);

    /**
     * Back-data cache maps String keys to lists of Strings; clearBackDataCache and
     * hasBackDataCache act on the same cache.
     */
    Map<String, List<String>> getBackDataCache();

    void clearBackDataCache();

    boolean hasBackDataCache();

    /**
     * 回放当前播放时间
     */
    void requestCurrentBackDataTime();

    boolean isCameraMoving();

    void startCameraMove(PTZDirection direction);

    void stopCameraMove();

    void pause();

    void pauseNoCallBack();

    void resume();

    void onPause();

    void onResume();

    void stop();

    void requestWifiSignal();

    boolean isTalkBacking();

    boolean isRecording();

    boolean isMuting();

    boolean isMonitoring();

    boolean isBackPlaying();

    /**
     * Deprecated form that returns a new view; the overload below takes an existing
     * TutkMoniterVideoView instead.
     */
    @Deprecated
    TutkMoniterVideoView generateCameraView();

    /**
     * @param surfaceView 当前的视频播放view
     */
    void generateCameraView(TutkMoniterVideoView surfaceView);

    void startTalkBack();

    void stopTalkBack();

    void mute();

    void snap();

    void addRecordTimeCount();

    void stopRecordTime();

    String getCurrentRecordTime();

    /**
     * Takes an int resolution, unlike the no-argument stopVideoRecord in IControlBoardModel.
     */
    void stopVideoRecord(int resolution);

    List<TimePieceBean> getBackDataTimePiece(String date);

    void monitorQualityShift(SurfaceView surfaceView);

    /**
     * Two seek forms: one takes the time as a String, the other a TimePieceBean, such as an
     * element of the list getBackDataTimePiece returns.
     */
    void seekBackVideo(String time);
    void seekBackVideo2(TimePieceBean time);

    int getWidth();

    int getHeight();

    boolean isExistPlaybackData();

    void setExistPlaybackData(boolean existPlaybackData);

    /**
     * Takes an event id along with the view, while playMonitor takes only the view.
     */
    void play(SurfaceView surfaceView, String eventid);

    void playMonitor(SurfaceView surfaceView);

    void stopPlayMonitor();

    /**
     * 点亮或者灭掉补光灯
     */
    void operateBulb(boolean run);

    void queryTemperature();

    void queryHumidity();

    boolean isSupportPTZ();

    boolean isSupportWifi();

    boolean isSupportTemperature();

    boolean isSupportHumidity();

    boolean isSupportElectric();

    /**
     * Returns Object, so callers must cast the value to whatever type the implementation supplies.
     */
    Object getElectricValue();

    /**
     * Returns a String for the given date, where IControlBoardModel's matching method
     * isCurrentDataBackDataStart returns a boolean.
     */
    String getCurrentDataBackDataStart(int year, int month, int dayOfMonth);

    void firmwareUpgrade();

    void requestFirmwareUpgradeProcess();

    void checkCameraVersion();

    boolean isSupportWirelessWake();

    boolean isWirelessWake();

    void enableWirelessWake();
}
