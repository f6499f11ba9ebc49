/*
 * Declares the message codes that the camera models post to their SafeHandler, plus the arg1
 * result values sent with some of them. It also declares the operations a camera panel model
 * offers: live preview, playback, recording, talk, surface changes, device state and battery
 * readings. ControlBoardModel and CameraPlaybackModel post these codes, with results in arg1 and
 * data or error details in the message payload.
 */
package com.tuya.camera.toco.model;

import android.view.Surface;

import com.tuya.camera.camerasdk.bean.TimePieceBean;

import java.util.List;

public interface ICameraPanelModel {

    /**
     * Connection result. ControlBoardModel sends a result flag in arg1 and, on failure, the error
     * message as payload.
     */
    int MSG_CONNECT = 1000;

    int MSG_DISCONNECT = 999;

    int MSG_STOP_LIVE = 998;

    /**
     * Live preview start result. It carries a result flag in arg1 and the error message on
     * failure.
     */
    int MSG_PLAY_LIVE = 1001;

    /**
     * Result flags sent as arg1 with MSG_CONNECT, MSG_PLAY_LIVE and MSG_SCREENSHOT.
     */
    int ARG1_OPERATE_SUCCESS = 0;
    int ARG1_OPERATE_FAIL = 1;

    /**
     * 截图的结果
     */
    int MSG_SCREENSHOT = 2024;

    /**
     * 视频开始录制
     */
    int MSG_VIDEO_RECORD_BEGIN = 2019;
    /**
     * 视频录制失败
     */
    int MSG_VIDEO_RECORD_FAIL = 2018;
    /**
     * 视频录制结束
     */
    int MSG_VIDEO_RECORD_OVER = 2020;
    /**
     * 视频回放结束
     */
    int MSG_VIDEO_STOP_SUC = 2052;
    /**
     * 视频回放结束，失败
     */
    int MSG_VIDEO_STOP_FAIL = 2053;

    /**
     * 开始对讲
     */
    int MSG_TALK_BACK_BEGIN = 2022;

    /**
     * 尝试对讲失败
     */
    int MSG_TALK_BACK_FAIL = 2021;


    /**
     * 停止对讲
     */
    int MSG_TALK_BACK_OVER = 2023;

    /**
     * 视频回放播放成功
     */
    int MSG_VIDEO_PLAY_SUC = 2048;

    /**
     * 视频回放播放失败
     */
    int MSG_VIDEO_PLAY_FAIL = 2049;

    /**
     * 更新时间戳
     */
    int MSG_TIME_COUNT = 2025;

    int MSG_UPDATE_WIFI_SIGNAL = 2000;

    /**
     * 请求的天的列表
     */
    int MSG_REQUEST_DAY = 2051;

    /**
     * 请求成功
     */
    int MSG_DATA_DATE = 2050;

    /**
     * 请求时间天列表成功
     */
    int MSG_DATA_DATE_BY_DAY_SUCC = 2045;

    /**
     * 请求时间天列表失败
     */
    int MSG_DATA_DATE_BY_DAY_FAIL = 2046;

    /**
     * 请求月天列表成功
     */
    int MSG_DATA_DATE_BY_MONTH_SUC = 2056;

    /**
     * 请求月天列表失败
     */
    int MSG_DATA_DATE_BY_MONTH_FAIL = 2057;

    /**
     * 获取WiFi信号(电量)
     */
    int MSG_REQUEST_WIFI_SIGNAL = 2047;

    /**
     * 回放收到I帧
     */
    int MSG_PLAYBACK_IFRAME = 2054;

    /**
     * 视频回放播放完毕
     */
    int MSG_VIDEO_OVER_SUC = 2055;


    /**
     * Preview, connection and talk controls; results are reported through the message codes above.
     */
    void startPreview();

    void stopPreview();

    void requestWifiSignal();

    void connect();

    void disconnect();

    boolean getTalkStatusOnResume();

    /**
     * 只断开p2p
     */
    void disconnectOnlyP2P();

    boolean isConnect();

    boolean isLive();

    /**
     * 预览时，开始取回放日数据.
     *
     * @param date
     */
    void getRecPlaybackDayTimes(String date);

    void playbackVideoSeek(String time);

    boolean isPlayBack();

    void stopPlayback();

    /**
     * The argument is the start point of the playback to begin.
     */
    void startPlayback(String timePiecesItem);


    void onSaveStatus();

    void stopRecord();

    void enableTalk();

    void stopTalk();

    boolean isTalking();

    /**
     * 是否正在录制
     */
    boolean isRecording();

    /**
     * 检查是否可以时间轴播放,时间轴模式使用
     */
    boolean checkPlaybackDay(String currentDay);

    /**
     * 获取日列表缓存数据
     */
    List<TimePieceBean> getPlaybackDataDayCache();

    /**
     * 检测该设备是否支持电量显示
     */
    boolean isSupportElectric();

    /**
     * 如果支持返回电量值
     */
    int getElectricValue();

    void updateDeviceBean();

    void setVideoScale(int videoWidth, int videoHeight);

    void onChangeSurface(Surface surface);

    String getCurrentRecordTime();

    void addRecordTimeCount();

    void stopRecordTime();

    void setConnectState(boolean state);

    void setNoneFlag();

    void setExitFlag();

    String getProductId();

    String getDeviceName();

    /**
     * 0 预览状态，1 回放状态
     */
    int playMode();

}
