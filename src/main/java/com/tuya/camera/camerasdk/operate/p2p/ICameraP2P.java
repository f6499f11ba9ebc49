/*
 * Declares the P2P camera contract: connecting, live preview, playback with seek and month and day
 * data caches, snapshots, recording, talk-back, HD and mute control, and state queries. The
 * integer constants are the codes P2PCamera stores as its preview-screen state and its P2P
 * connection state.
 */
package com.tuya.camera.camerasdk.operate.p2p;

import com.tuya.camera.camerasdk.bean.TimePieceBean;
import com.tuya.tutk.view.TutkMoniterVideoView;

import java.util.List;
import java.util.Map;

public interface ICameraP2P {


    /**
     * Playback codes 0 to 3 are what P2PCamera writes to its preview-screen state when playback
     * starts, resumes or pauses, or is reported over.
     */
    public final static int PLAY_BACK_STARTING = 0;
    public final static int PLAY_BACK_RESUME = 1;
    public final static int PLAY_BACK_PAUSE = 2;
    public final static int PLAY_BACK_STOP = 3;
    /**
     * The two connect codes are written to both the preview-screen state and the connection state
     * by P2PCamera's connect notifications.
     */
    public final static int P2P_CONNECT_FAILURE = 4;
    public final static int P2P_CONNECT_SUC = 5;
    /**
     * Initial connection state in P2PCamera, which only its connect notifications replace.
     */
    public final static int NO_CONNECTED = 6;
    /**
     * Initial preview-screen state in P2PCamera, held until a playback or connect notification
     * changes it.
     */
    public final static int UN_KNOW = 99;


    public final static int CUSTOM_MODE = 0;
    public final static int DOOR_BELL_MODE = 1;

    /**
     * 注册IOTC广播
     */
    void registerIOTCListener();

    /**
     * 注销IOTC广播
     */

    void unRegisterIOTCListener();

    /**
     * 连接p2p
     */

    void connect();

    /**
     * 断开p2p
     */

    void disconnect();

    /**
     * 启动视频预览
     */

    void startPreview();

    /**
     * 关闭视频预览
     */
    void stopPreview();

    /**
     * 播放
     */
    void playbackStart(String devId);

    void playbackResume();

    /**
     * 设置回掉
     *
     * @param isCallbck
     */
    void playbackPause(boolean isCallbck);

    void playbackStop();

    /**
     * 移动
     *
     * @param timeStamp
     */
    void playbackSeek(String timeStamp);

    void playbackSeek2(TimePieceBean timePieceBean);

    /**
     * 拍照
     *
     * @param path
     * @param md5
     */
    void snapShoot(String path, String md5);

    /**
     * 开始录像
     *
     * @param path
     * @param md5
     */
    void startRecord(String path, String md5);

    /**
     * 停止录像
     *
     * @param fileRecordStatus
     */
    void stopRecord(int fileRecordStatus);

    /**
     * 对讲
     */
    void startTalk();

    /**
     * 停止对讲
     */
    void stopTalk();

    /**
     * 查询设备是否在线
     *
     * @param devId
     */
    int checkDeviceOnline(String devId);

    void enableHd(boolean enableHd);

    boolean isHDOn();

    String getUid();

    void enableMute(boolean mute);

    void requestCurrentPlaybackDataTime();

    void requestPlaybackTimeSliceDataByDay(final int year, final int month, final int day);

    void requestPlaybackDayDateByMonth(final int year, final int month);

    /**
     * P2PCamera returns its live map rather than a copy, so entries added later are visible and
     * any edits by callers change the cache itself.
     */
    Map<String, List<String>> getPlaybackDataMonthCache();

    Map<String, List<TimePieceBean>> getPlaybackDataDayCache();

    boolean isPreviewOn();

    boolean isRecording();

    boolean isMuting();

    boolean isTalkBacking();

    boolean isPlaybackStarting();

    int getCurViewWidth();

    int getCurViewHeight();


    /**
     * 判断是否转动中
     *
     * @return
     */
    boolean isCameraMoving();

    /**
     * 是否是全双工对讲
     *
     * @param isDuplex
     */
    void isDuplex(boolean isDuplex);

    @Deprecated
    TutkMoniterVideoView generateCameraView(int x, int y, int width, int height);

    void generateCameraView(TutkMoniterVideoView tutkMoniterVideoView);

    /***
     * 当前预览界面状态
     */
    int currentState();

    /**
     *  当前p2p的连接情况
     */
    int currentP2pState();

    /***
     * 设置呼叫模式
     */
    void setCameraMode(int mode);

    /***
     * 判断播放数据日期是否包含
     * @return
     */
    boolean isCalenderDate();

    void onDestroy();
}
