/*
 * Operations the live-view control board uses on ControlBoardModel: function button clicks,
 * starting and stopping live view and playback, recording, snapshots, talk, and record-list
 * lookups.
 */
package com.tuya.camera.toco.model;

import com.tuya.camera.bean.ControlFuncBean;

import java.util.List;
import java.util.Map;

public interface IControlBoardModel {

    int MSG_GET_CLOUD_SERVIED_SUCC = 2049;
    int MSG_GET_CLOUD_SERVIED_FAIL = 2050;

    /**
     * id is matched by suffix against each panel function's ID, and the first match handles the
     * click.
     */
    void onFuncClick(String id);

    int playMode();

    void startLive();

    void stopLive();

    void startPlayback();

    void stopPlayback();

    void startVideoRecord(String videoPath, String name);

    void stopVideoRecord();

    void snapShot(String path);

    void enableTalk();

    boolean isTalking();

    boolean isRecording();

    boolean isLive();

    /**
     * 获取预览界面所有集合：ControlFuncBean
     */
    List<ControlFuncBean> getPreviewFuncList();

    /**
     * 检查是否可以时间轴播放,时间轴模式使用
     */
    boolean checkPlaybackDay();

    /**
     * 获取月列表缓存数据,时间轴模式使用
     */
    void getRecPlaybackMonthDays();

    Map<String, List<String>> getRecPlaybackMonthDaysCache();

    void getRecPlaybackDayTimes();

    boolean isPlayBack();

}
