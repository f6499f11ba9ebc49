package com.tuya.camera.model;

import android.view.SurfaceView;

import com.tuya.camera.bean.ControlFuncBean;
import com.tuya.camera.camerasdk.bean.PanelBean;
import com.tuya.camera.camerasdk.bean.TimePieceBean;
import com.tuya.camera.camerasdk.mode.PTZDirection;

import java.util.List;
import java.util.Map;

/**
 * Model behind the control board page, covering preview, playback, PTZ, talk-back and recording.
 */
public interface IControlBoardModel {
    public static final int MSG_GET_CLOUD_SERVIED_SUCC = 2049;
    /**
     * The failure code is one above the success code: 2049 + 1 = 2050.
     */
    public static final int MSG_GET_CLOUD_SERVIED_FAIL = MSG_GET_CLOUD_SERVIED_SUCC + 1;

    /**
     * 获取可存储的事件图片的缩略图的宽
     */
    int getWidth();

    /**
     * 获取可存储的事件图片的缩略图的高
     */
    int getHeight();

    /**
     * 判断当前界面有无视频回放缓存
     */
    boolean hasBackDataCache();

    /**
     * 清空回放缓存
     */
    void clearBackDataCache();

    /**
     * 通过timeString和数据缓存里的数据，判断出当前有没有这个日期的数据
     *
     * @param year        年 如2017
     * @param month       月 从1开始
     * @param dayOfMonth  日 从1开始
     */
    boolean isCurrentDataBackDataStart(int year, int month, int dayOfMonth);

    /**
     * 释放相关资源
     */
    void stop();

    /**
     * 回放当前播放时间
     */
    void requestCurrentBackDataTime();

    /**
     * 拍照
     *
     * @param devId    设备id
     * @param filePath 完整文件路径
     */
    void snapShoot(String devId, String filePath);

    /**
     * 开始录像
     *
     * @param devId    设备id
     * @param filePath 完整文件路径
     */
    void startVideoRecord(String devId, String filePath);

    /**
     * 停止录像
     */
    void stopVideoRecord();

    /**
     * Moves the elapsed recording time forward; getCurrentRecordTime reads it.
     */
    void addRecordTimeCount();

    String getCurrentRecordTime();

    /**
     * 打开对讲
     */
    void startTalkBack();

    /**
     * 关闭对讲
     */
    void stopTalkBack();

    /**
     * 打开/关闭摄像机
     */
    void operateBulb();

    /**
     * 查询湿度
     */
    void queryHumidity();

    /**
     * 查询温度
     */
    void queryTemperature();

    /**
     * 开启监听
     */
    void playMonitor(SurfaceView mSurfaceView);

    /**
     * 停止监听
     */
    void stopPlayMonitor();

    /**
     * 镜头移动
     */
    void startCameraMove(PTZDirection direction);

    /**
     * 停止镜头移动
     */
    void stopCameraMove();

    /**
     * 监听当前页面视频流是否在播放
     */
    boolean isMonitoring();

    /**
     * 查询Wif信号强度
     */
    void queryWifiSignal();

    /**
     * 请求Wifi信号强度
     */
    void requestWifiSignal();

    /**
     * 判断摄像机镜头是否在移动
     */
    boolean isCameraMoving();

    /**
     * 判断是否静音
     */
    boolean isMuting();

    /**
     * 判断视频录制，是预览时的
     */
    boolean isRecording();

    /**
     * 判断双向语音状态
     */
    boolean isTalkBacking();

    /**
     * 判断是否支持云台，也就是镜头是否支持移动
     */
    boolean isSupportPTZ();

    /**
     * @param surfaceView 承载视频流的view
     *                    开始播放当前页面用于回放的视频流
     */
    void play(SurfaceView surfaceView, String eventid);

    /**
     * 判断是否支持wifi
     */
    boolean isSupportWifi();

    /**
     * SD 卡的状态
     */
    int stateSDCard();

    /**
     * 点击选项卡，类似处理
     * 预览和回访窗口切换再UI层直接处理
     *
     * @param id type 下定义的字段
     */
    void onFuncClick(String id);

    /**
     * 获取视频预览功能列表
     */
    List<ControlFuncBean> getPreviewFuncList();

    /**
     * 获取预览回放功能列表
     */
    List<ControlFuncBean> getPlaybackFuncList();

    /**
     * 更新预览列表
     */
    void updateDataPreviewList();

    /**
     * 更新回放列表
     */
    void updateDataPlayBackList();

    /**
     * Builds the initial state for the panel.
     */
    PanelBean generatePanelInitBean();

    /**
     * 离开页面时，是否有录像
     */
    boolean isCalenderDate();

    /**
     * True while the page plays recorded video rather than the live preview.
     */
    boolean isBackPlaying();

    /**
     * @param year  年，如 2017
     * @param month 月，从1开始
     *              指定月份数据查询
     */
    void backDataInquiry(int year, int month);

    /**
     * @param year  年，如 2017
     * @param month 月，从1开始
     * @param day   日，从1开始
     *              指定日期数据查询
     * @see #backDataInitInquiry(int, int) 在指定日期数据查询之前调用
     */
    void backDataInquiryByDay(int year, int month, int day);

    /**
     * @param year  年，如 2017
     * @param month 月，从1开始
     *              指定月份数据查询，将hasBackDataCache置为true
     */
    void backDataInitInquiry(int year, int month);

    /**
     * The cached playback data loaded by the inquiries; hasBackDataCache tells whether it holds
     * anything.
     */
    Map<String, List<String>> getBackDataCache();

    /**
     * @param yyyyymmdd 回放查询返回的 string eg:"2016-06-06-09-56-16"有关时间的部分
     * @return 将回放查询返的内容yeartime[] 转换为List<TimePieceBean>，前提时datastack已经有内容，即返回了有关数据
     */
    List<TimePieceBean> getBackDataTimePiece(String yyyyymmdd);

    /**
     * 获取设备id
     */
    String getDevId();

    /**
     * Cloud service results arrive as MSG_GET_CLOUD_SERVIED_SUCC or MSG_GET_CLOUD_SERVIED_FAIL.
     */
    void getCloudServied(String uuid, String pwd);

    String getUUid();
}
