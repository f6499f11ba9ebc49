/*
 * Holds the status flags, state codes and playback caches behind ICameraP2P's query methods for
 * one device, leaving the device actions to subclasses. Subclasses call the protected notify
 * methods when an operation finishes; those that change status update flags or codes first and
 * then post a success or failure event through CameraEventSender, tagged with the device ID, an
 * action and a sub-action. Queries therefore reflect the last reported outcome, not the last
 * request. The constructor also builds a P2PCamOperatorManager for the same device.
 */
package com.tuya.camera.camerasdk.operate.p2p;

import com.tuya.camera.camerasdk.bean.TimePieceBean;
import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.camera.camerasdk.util.CameraEventSender;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class P2PCamera implements ICameraP2P {

    /**
     * Public one-shot switch: when false, the next pause success posts no event, and that call
     * resets it to true.
     */
    public boolean mIsCallback = true;
    protected DeviceBean mDeviceBean;
    protected boolean mIsMonitoring = false;
    protected boolean mIsRecording = false;
    protected boolean mIsTalkBacking = false;
    /**
     * Starts true, so isMuting reports muted until notifyMuteSet reports otherwise.
     */
    protected boolean mIsMuting = true;
    protected boolean mIsCameraMoving = false;
    protected boolean mIsBackDataPlaying = false;
    // 判断年月日 日期是否请求成功
    protected boolean mIsCalenderDate = false;

    /**
     * Preview-screen code: starts UN_KNOW and is replaced by playback notifications and connect
     * results.
     */
    protected int currentState = UN_KNOW;
    /**
     * Connection code, changed only by notifyConnectSuccess and notifyConnectFail.
     */
    protected int p2pCurrentState = NO_CONNECTED;

    protected P2PCamOperatorManager mP2PCamOperatorManager;

    // 月数据包含的天数
    protected Map<String, List<String>> mBackDataMonthCache = new HashMap<>();
    // 每天数据时间块
    protected Map<String, List<TimePieceBean>> mBackDataDayCache = new HashMap<>();

    public P2PCamera(DeviceBean deviceBean) {
        mP2PCamOperatorManager = new P2PCamOperatorManager(deviceBean);
        mDeviceBean = deviceBean;
    }


    /**
     * Returns the field itself, so callers and subclasses share one mutable month cache; the day
     * cache getter below works the same way.
     */
    @Override
    public Map<String, List<String>> getPlaybackDataMonthCache() {
        return mBackDataMonthCache;
    }

    @Override
    public Map<String, List<TimePieceBean>> getPlaybackDataDayCache() {
        return mBackDataDayCache;
    }

    @Override
    public boolean isPreviewOn() {
        return mIsMonitoring;
    }

    @Override
    public boolean isRecording() {
        return mIsRecording;
    }

    @Override
    public boolean isMuting() {
        return mIsMuting;
    }

    @Override
    public boolean isCameraMoving() {
        return mIsCameraMoving;
    }

    @Override
    public boolean isTalkBacking() {
        return mIsTalkBacking;
    }

    @Override
    public boolean isCalenderDate() { return mIsCalenderDate; }

    @Override
    public boolean isPlaybackStarting() {
        return mIsBackDataPlaying;
    }


    /**
     * 回放继续播放成功处理
     */

    protected void notifyPlaybackResumeSuccess() {
        // Resume success marks playback active and sets the resume code before posting the event;
        // the failure path below leaves both untouched.
        mIsBackDataPlaying = true;
        currentState = PLAY_BACK_RESUME;
        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(),
                CameraNotifyModel.ACTION.PLAYBACK_DATA,
                CameraNotifyModel.SUB_ACTION.RESUME);
    }

    /**
     * 回放继续播放失败处理
     *
     * @param errCode
     * @param errMsg
     * @param sid
     */
    protected void notifyPlaybackResumeFail(String errCode, String errMsg, long sid) {
        CameraEventSender.sendFailEvent(mDeviceBean.getDevId(),
                CameraNotifyModel.ACTION.PLAYBACK_DATA,
                CameraNotifyModel.SUB_ACTION.RESUME,
                errCode,
                errMsg);
    }
    /**
     * 回放暂停播放成功处理
     */
    protected void notifyPlaybackPauseSuccess() {
        // Pause success always clears the playing flag and sets the pause code; only the event
        // depends on mIsCallback. Example: with mIsCallback false, the state becomes
        // PLAY_BACK_PAUSE silently and mIsCallback is true again for the next pause.
        mIsBackDataPlaying = false;
        currentState = PLAY_BACK_PAUSE;
        if (mIsCallback) {
            CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(),
                    CameraNotifyModel.ACTION.PLAYBACK_DATA,
                    CameraNotifyModel.SUB_ACTION.PAUSE);
        }
        mIsCallback = true;
    }

    /**
     * Start failure changes no flag or code, so earlier playback or preview status stays as it
     * was.
     */
    protected void notifyPlaybackStartFail(String errCode, String errMsg, long sid) {
        CameraEventSender.sendFailEvent(mDeviceBean.getDevId(),
                CameraNotifyModel.ACTION.PLAYBACK_DATA,
                CameraNotifyModel.SUB_ACTION.START,
                errCode,
                errMsg);
    }

    protected void notifyPlaybackOver() {
        // Playback reported over sets the stop code, unlike notifyPlaybackStop, which only clears
        // the playing flag.
        currentState = PLAY_BACK_STOP;
        mIsBackDataPlaying = false;
        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(),
                CameraNotifyModel.ACTION.PLAYBACK_DATA,
                CameraNotifyModel.SUB_ACTION.OVER);
    }

    /**
     * Only forwards isInit with the event; the month cache is not touched here.
     */
    protected void notifyRequestPlaybackMonthDataSuccess(boolean isInit) {
        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(),
                CameraNotifyModel.ACTION.PLAYBACK_DATA,
                CameraNotifyModel.SUB_ACTION.REQUEST_MONTH_DATE,
                isInit);
    }

    protected void notifyRequestPlaybackDayDataSuccess(String time) {
        // A day result of exactly "none" means no recorded data; any other value, null included
        // since equals is called on the literal, sets the calendar-date flag to true.
        if ("none".equals(time)){
            mIsCalenderDate = false;
        } else {
            mIsCalenderDate = true;
        }

        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(),
                CameraNotifyModel.ACTION.PLAYBACK_DATA,
                CameraNotifyModel.SUB_ACTION.REQUEST_DAY_DATE,
                time);
    }

    protected void notifyMuteSet(boolean isMute) {
        mIsMuting = isMute;
        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(),
                CameraNotifyModel.ACTION.MUTE_SET,
                CameraNotifyModel.SUB_ACTION.NONE,
                isMute);
    }

    /**
     * HD request and set events only report; no HD flag is stored in this class.
     */
    protected void notifyHDReqSuccess() {
        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(),
                CameraNotifyModel.ACTION.HD_STATUS,
                CameraNotifyModel.SUB_ACTION.REQUEST_STATUS);
    }

    protected void notifyHDSetSuccess() {
        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(),
                CameraNotifyModel.ACTION.HD_STATUS,
                CameraNotifyModel.SUB_ACTION.SET_STATUS);
    }

    /**
     * Playback start clears the preview flag, so after this call isPreviewOn is false while
     * isPlaybackStarting is true; the time is forwarded with the event.
     */
    protected void notifyPlaybackStartSuccess(long time) {
        mIsBackDataPlaying = true;
        mIsMonitoring = false;
        currentState = PLAY_BACK_STARTING;
        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(),
                CameraNotifyModel.ACTION.PLAYBACK_DATA,
                CameraNotifyModel.SUB_ACTION.START,
                time);
    }

    protected void notifyPlaybackTime(long time) {
        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(),
                CameraNotifyModel.ACTION.PLAYBACK_TIME,
                CameraNotifyModel.SUB_ACTION.NONE,
                time);
    }

    protected void notifySnapSuccess(String msg) {
        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(),
                CameraNotifyModel.ACTION.SNAP,
                CameraNotifyModel.SUB_ACTION.NONE,
                msg);
    }

    protected void notifyStartRecordSuccess(String filePath){
        // Recording flag follows reported results: set on start success, cleared on start failure
        // and on stop.
        mIsRecording = true;
        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(),
                CameraNotifyModel.ACTION.RECORD,
                CameraNotifyModel.SUB_ACTION.START,
                filePath);
    }

    protected void notifyStartRecordFail(String errCode, String errMsg) {
        mIsRecording = false;
        CameraEventSender.sendFailEvent(mDeviceBean.getDevId(),
                CameraNotifyModel.ACTION.RECORD,
                CameraNotifyModel.SUB_ACTION.START,
                errCode,
                errMsg);
    }


    protected void notifyStartRecordStop(String filePath) {
        mIsRecording = false;
        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(),
                CameraNotifyModel.ACTION.RECORD,
                CameraNotifyModel.SUB_ACTION.STOP,
                filePath);
    }

    /**
     * Talk-back flag likewise: set on start success, cleared on start failure and on stop.
     */
    protected void notifyStartTalkSuccess() {
        mIsTalkBacking = true;
        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(),
                CameraNotifyModel.ACTION.TALK,
                CameraNotifyModel.SUB_ACTION.START);
    }

    protected void notifyStartTalkFail(String errCode, String errMsg) {
        mIsTalkBacking = false;
        CameraEventSender.sendFailEvent(mDeviceBean.getDevId(),
                CameraNotifyModel.ACTION.TALK,
                CameraNotifyModel.SUB_ACTION.START,
                errCode,
                errMsg);
    }


    protected void notifyStopTalk() {
        mIsTalkBacking = false;
        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(),
                CameraNotifyModel.ACTION.TALK,
                CameraNotifyModel.SUB_ACTION.STOP);
    }


    /**
     * Clears the playing flag but leaves currentState unchanged, and always sends the constant 1
     * as the event payload.
     */
    protected void notifyPlaybackStop() {
        mIsBackDataPlaying = false;
        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(),
                CameraNotifyModel.ACTION.PLAYBACK_DATA,
                CameraNotifyModel.SUB_ACTION.STOP,
                1);
    }

    /**
     * Preview start clears the playing flag, the mirror of playback start, but leaves currentState
     * unchanged.
     */
    protected void notifyStartPreviewSuccess() {
        mIsMonitoring = true;
        mIsBackDataPlaying = false;
        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(),
                CameraNotifyModel.ACTION.PREVIEW,
                CameraNotifyModel.SUB_ACTION.START);
    }


    protected void notifyConnectFail(String errCode, String errMsg) {
        // Connect results write the same code to both state fields, overwriting any playback code
        // in currentState.
        currentState = P2P_CONNECT_FAILURE;
        p2pCurrentState = P2P_CONNECT_FAILURE;
        CameraEventSender.sendFailEvent(mDeviceBean.getDevId(),
                CameraNotifyModel.ACTION.CONNECT,
                CameraNotifyModel.SUB_ACTION.START,
                errCode,
                errMsg);
    }

    protected void notifyConnectSuccess() {
        currentState = P2P_CONNECT_SUC;
        p2pCurrentState = P2P_CONNECT_SUC;
        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(),
                CameraNotifyModel.ACTION.CONNECT,
                CameraNotifyModel.SUB_ACTION.START);
    }

    /**
     * Frame-data events carry no payload and change no state.
     */
    protected void notifyReceiveFrameDataSuccess() {
        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(),
                CameraNotifyModel.ACTION.FRAME_DATA,
                CameraNotifyModel.SUB_ACTION.START);
    }
}
