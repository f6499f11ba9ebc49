/*
 * Sits between a presenter and a camera object that a factory builds from a DeviceBean. SDK
 * notifications arrive in onEventMainThread, which sends each one by action to a helper. The
 * event's sub-action and status then pick the message code and arg1 posted to the SafeHandler. UI
 * commands go the other way as direct calls on mSyteNoCamera, and most of their results come back
 * later as notifications rather than return values. Shared state is small: a pending year/month
 * pair links backDataInitInquiry to the month-date result, and a pause flag plus the last upgrade
 * progress link firmware handling to onPause and onResume.
 */
package com.tuya.camera.model;

import android.content.Context;
import android.view.SurfaceView;

import com.tuya.camera.camerasdk.ISyteNoCamera;
import com.tuya.camera.camerasdk.SyteNoCameraFactory;
import com.tuya.camera.camerasdk.bean.TimePieceBean;
import com.tuya.camera.camerasdk.event.CameraNotifyEvent;
import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.camera.camerasdk.mode.PTZDirection;
import com.tuya.camera.utils.TimerFormatCounter;
import com.tuya.camera.widget.CalendarManager;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.tutk.view.TutkMoniterVideoView;
import com.syteno.stencil.utils.MessageUtil;

import java.util.List;
import java.util.Map;

/**
 * Turns camera SDK notifications into handler messages for the presenter and passes UI calls
 * through to mSyteNoCamera. It is registered on the SDK event bus from construction until
 * onDestroy.
 */
public class CameraOperateModel extends BaseModel implements CameraNotifyEvent, ICameraOperateMode {

    private static final String TAG = "CameraOperateModel";

    /**
     * Camera built by the factory for this device. Every command and state query goes through it,
     * and its month and day playback caches back the inquiry methods below.
     */
    private ISyteNoCamera mSyteNoCamera;
    /**
     * Only written by setExistPlaybackData and read by isExistPlaybackData; nothing else here
     * consults it.
     */
    private boolean isPlaybackData = false;
    /**
     * Record timer: addRecordTimeCount advances it, getCurrentRecordTime formats it and
     * stopRecordTime resets it.
     */
    protected TimerFormatCounter mTimerFormatCounter;
    /**
     * Set by onPause and cleared by onResume. While it is true, firmware progress events are
     * dropped and progress requests are not sent.
     */
    private boolean isActivityPause = false;
    /**
     * Last firmware progress value received while not paused. It is -1 until the first one
     * arrives, and onResume replays it only when it lies in 0..99.
     */
    private int upgradeValue = -1;
    /**
     * Year and month of a pending initial inquiry, both -1 when none is pending. Set on a cache
     * miss in backDataInitInquiry and cleared once the previous month has been requested.
     */
    private int mInitInquiryYear = -1;
    private int mInitInquiryMonth = -1;

    /**
     * Registers for notifications before the camera exists, then creates it through the factory.
     * Duplex mode is then set to whatever the new camera reports it supports.
     */
    public CameraOperateModel(Context ctx, SafeHandler handler, DeviceBean deviceBean) {
        super(ctx, handler);
        TuyaSmartSdk.getEventBus().register(this);
        mTimerFormatCounter = new TimerFormatCounter();
        mSyteNoCamera = SyteNoCameraFactory.generateSyteNoCamera(deviceBean);
        mSyteNoCamera.isDuplex(mSyteNoCamera.isSupportDuplex());
    }


    @Override
    public void checkCameraVersion() {
        mSyteNoCamera.checkFirmwareVersionUpdate();
    }


    /**
     * Only success and fail statuses post MSG_CONNECT, and any other status is ignored. A failure
     * carries the event's error message as the message object.
     */
    private void connectEventDeal(CameraNotifyModel event) {
        switch (event.getStatus()) {
            case CameraNotifyModel.STATUS_SUCCESS:
                mHandler.sendMessage(MessageUtil.getMessage(MSG_CONNECT, ARG1_OPERATE_SUCCESS));
                break;
            case CameraNotifyModel.STATUS_FAIL:
                mHandler.sendMessage(MessageUtil.getMessage(MSG_CONNECT, ARG1_OPERATE_FAIL, event.getErrorMsg()));
                break;
        }
    }

    /**
     * Only the START sub-action is reported, so stop or other preview events post nothing.
     */
    private void previewEventDeal(CameraNotifyModel event) {
        if (event.getSubAction() == CameraNotifyModel.SUB_ACTION.START) {
            switch (event.getStatus()) {
                case CameraNotifyModel.STATUS_SUCCESS:
                    mHandler.sendMessage(MessageUtil.getMessage(MSG_PLAY_MONITOR, ARG1_OPERATE_SUCCESS));
                    break;
                case CameraNotifyModel.STATUS_FAIL:
                    mHandler.sendMessage(MessageUtil.getMessage(MSG_PLAY_MONITOR, ARG1_OPERATE_FAIL, event.getErrorMsg()));
                    break;
            }
        }
    }


    /**
     * Both outcomes forward the event object, so the presenter tells success from failure only by
     * arg1.
     */
    private void snapEventDeal(CameraNotifyModel event) {
        switch (event.getStatus()) {
            case CameraNotifyModel.STATUS_SUCCESS:
                mHandler.sendMessage(MessageUtil.getMessage(MSG_SCREENSHOT, ARG1_OPERATE_SUCCESS, event.getObj()));
                break;
            case CameraNotifyModel.STATUS_FAIL:
                mHandler.sendMessage(MessageUtil.getMessage(MSG_SCREENSHOT, ARG1_OPERATE_FAIL, event.getObj()));
                break;
        }
    }

    /**
     * A START reports begin or fail. A STOP posts MSG_VIDEO_RECORD_OVER with the event object only
     * on success; a failed stop posts nothing.
     */
    private void recordEventDeal(CameraNotifyModel event) {
        switch (event.getSubAction()) {
            case START:
                switch (event.getStatus()) {
                    case CameraNotifyModel.STATUS_SUCCESS:
                        mHandler.sendEmptyMessage(MSG_VIDEO_RECORD_BEGIN);
                        break;
                    case CameraNotifyModel.STATUS_FAIL:
                        mHandler.sendEmptyMessage(MSG_VIDEO_RECORD_FAIL);
                        break;
                }
                break;
            case STOP:
                switch (event.getStatus()) {
                    case CameraNotifyModel.STATUS_SUCCESS:
                        mHandler.sendMessage(MessageUtil.getMessage(MSG_VIDEO_RECORD_OVER, event.getObj()));
                        break;
                }
                break;
        }
    }

    /**
     * START and STOP map to begin, fail and over messages. VOICE forwards the volume object
     * whatever the status is.
     */
    private void talkEventDeal(CameraNotifyModel event) {
        switch (event.getSubAction()) {
            case START:
                switch (event.getStatus()) {
                    case CameraNotifyModel.STATUS_SUCCESS:
                        mHandler.sendEmptyMessage(MSG_TALK_BACK_BEGIN);
                        break;
                    case CameraNotifyModel.STATUS_FAIL:
                        mHandler.sendEmptyMessage(MSG_TALK_BACK_FAIL);
                        break;
                }
                break;
            case STOP:
                switch (event.getStatus()) {
                    case CameraNotifyModel.STATUS_SUCCESS:
                        mHandler.sendEmptyMessage(MSG_TALK_BACK_OVER);
                        break;
                }
                break;
            case VOICE:
                mHandler.sendMessage(MessageUtil.getMessage(MSG_TALK_BACK_VOLUME, event.getObj()));
                break;
        }
    }

    /**
     * Maps each playback sub-action to its own message. Sub-actions without a case, and statuses
     * other than success or fail, post nothing.
     */
    private void playbackEventDeal(CameraNotifyModel event) {
        switch (event.getSubAction()) {
            case START:
                switch (event.getStatus()) {
                    case CameraNotifyModel.STATUS_SUCCESS:
                        //preview back data success
                        mHandler.sendMessage(MessageUtil.getMessage(MSG_VIDEO_PLAY, event.getObj()));
                        break;
                    case CameraNotifyModel.STATUS_FAIL:
                        // A start failure goes through resultError with an empty code, while the
                        // RESUME failure below passes the event's own error code.
                        resultError(MSG_VIDEO_PLAY_FAIL, "", "play error");
                        break;
                }
                break;
            case STOP:
                switch (event.getStatus()) {
                    case CameraNotifyModel.STATUS_SUCCESS:
                        // A successful stop posts the bare code 2023 rather than a named constant.
                        mHandler.sendEmptyMessage(2023);
                        break;
                }
                break;
            case SEEK:
                switch (event.getStatus()) {
                    case CameraNotifyModel.STATUS_SUCCESS:
                        mHandler.sendMessage(MessageUtil.getMessage(MSG_VIDEO_SEEK, ARG1_OPERATE_SUCCESS));
                        break;
                    case CameraNotifyModel.STATUS_FAIL:
                        mHandler.sendMessage(MessageUtil.getMessage(MSG_VIDEO_SEEK, ARG1_OPERATE_FAIL));
                        break;
                }
                break;
            case PAUSE:
                switch (event.getStatus()) {
                    case CameraNotifyModel.STATUS_SUCCESS:
                        mHandler.sendEmptyMessage(MSG_VIDEO_PAUSE);
                        break;
                }
                break;
            case RESUME:
                switch (event.getStatus()) {
                    case CameraNotifyModel.STATUS_SUCCESS:
                        mHandler.sendEmptyMessage(MSG_VIDEO_PLAY);
                        break;
                    case CameraNotifyModel.STATUS_FAIL:
                        resultError(MSG_VIDEO_PLAY_FAIL, event.getErrorCode(), "play error");
                        break;
                }
                break;
            case REQUEST_DAY_DATE:
                switch (event.getStatus()) {
                    case CameraNotifyModel.STATUS_SUCCESS:
                        resultSuccess(MSG_DATA_DATE_BY_DAY_SUCC, event.getObj());
                        break;
                    case CameraNotifyModel.STATUS_FAIL:
                        // The failure path casts the event object to String to use as the error
                        // code. Any other object type throws ClassCastException here.
                        resultError(MSG_DATA_DATE_BY_DAY_FAIL, (String) event.getObj(), event.getErrorMsg());
                        break;
                }
                break;

            case REQUEST_MONTH_DATE:
                switch (event.getStatus()) {
                    case CameraNotifyModel.STATUS_SUCCESS:
                        // A pending pair means this result answers backDataInitInquiry, so the
                        // month before it is fetched next. For example, a pair of year Y and month
                        // 1 requests year Y-1, month 12, then clears the pair. When that second
                        // result arrives, the pair is -1, so MSG_DATA_DATE is posted once both
                        // months are cached. A failed month request posts nothing and leaves the
                        // pair set.
                        if (mInitInquiryMonth != -1 && mInitInquiryYear != -1) {
                            //request previous month
                            int preMonth = mInitInquiryMonth - 1;
                            int preMonthYear = mInitInquiryYear;
                            if (preMonth <= 0) {
                                preMonth = 12;
                                preMonthYear = preMonthYear - 1;
                            }

                            mSyteNoCamera.requestPlaybackDayDateByMonth(preMonthYear, preMonth);
                            //reset
                            mInitInquiryMonth = -1;
                            mInitInquiryYear = -1;
                        } else {
                            mHandler.sendEmptyMessage(MSG_DATA_DATE);
                        }
                        break;
                }
                break;

            // OVER is posted whatever the event status is.
            case OVER:
                mHandler.sendEmptyMessage(MSG_VIDEO_PLAY_OVER);
                break;
        }
    }


    /**
     * Sends each notification to the helper for its action. Actions with no case are only logged.
     */
    @Override
    public void onEventMainThread(CameraNotifyModel event) {
        L.d(TAG, "CameraNotifyModel " + event.toString());
        switch (event.getAction()) {
            case CONNECT:
                connectEventDeal(event);
                break;
            case PREVIEW:
                previewEventDeal(event);
                break;
            case FRAME_DATA:
                mHandler.sendEmptyMessage(MSG_FRAME_DATA);
                break;

            case SNAP:
                snapEventDeal(event);
                break;
            case RECORD:
                recordEventDeal(event);
                break;
            case PLAYBACK_DATA:
                playbackEventDeal(event);
                break;
            case TALK:
                talkEventDeal(event);
                break;
            case MUTE_SET:
                // Reports success with the camera's current mute state and does not read the event
                // status.
                mHandler.sendMessage(MessageUtil.getMessage(MSG_MUTE, ARG1_OPERATE_SUCCESS, mSyteNoCamera.isMuting()));
                break;
            case PLAYBACK_TIME:
                mHandler.sendMessage(MessageUtil.getMessage(MSG_GET_CURRENT_BACK_DATA_PLAY_TIME, event.getObj()));
                break;
            case HD_STATUS:
                // SET_STATUS reports the result of a quality change. REQUEST_STATUS always reports
                // the camera's current HD flag as a success, whatever the status.
                if (event.getSubAction() == CameraNotifyModel.SUB_ACTION.SET_STATUS) {
                    switch (event.getStatus()) {
                        case CameraNotifyModel.STATUS_SUCCESS:
                            mHandler.sendMessage(MessageUtil.getMessage(MSG_VIDEO_QUALITY_SHIFT, ARG1_OPERATE_SUCCESS, mSyteNoCamera.isHDOn()));
                            break;
                        case CameraNotifyModel.STATUS_FAIL:
                            mHandler.sendMessage(MessageUtil.getMessage(MSG_VIDEO_QUALITY_SHIFT, ARG1_OPERATE_FAIL));
                            break;
                    }
                } else if (event.getSubAction() == CameraNotifyModel.SUB_ACTION.REQUEST_STATUS) {
                    resultSuccess(MSG_VIDEO_QUALITY_UPDATE, mSyteNoCamera.isHDOn());
                }
                break;

            case WIFI_SIGNAL:
                parseWifiSignal(event);
                break;
            case ELECTRIC:
                parseElectricSignal(event);
                break;
            case WIRELESS_AWAKE:
                parseWirelessAwake(event);
                break;
            case FIRMWARE_UPGRADE:
                firmwareVersionDeal(event);
                break;
            case SDCARD:
                sdcardEventDeal(event);
                break;
        }
    }

    /**
     * Only SDCARD_STATUS is handled. Any status other than success counts as failure, and both
     * outcomes post code 2071 with the event object.
     */
    private void sdcardEventDeal(CameraNotifyModel event) {
        switch (event.getSubAction()) {
            case SDCARD_STATUS: {
                if (event.getStatus() == CameraNotifyModel.STATUS_SUCCESS) {
                    mHandler.sendMessage(MessageUtil.getMessage(2071, ARG1_OPERATE_SUCCESS, event.getObj()));
                } else {
                    mHandler.sendMessage(MessageUtil.getMessage(2071, ARG1_OPERATE_FAIL, event.getObj()));
                }

            }
            break;
        }
    }

    /**
     * Maps upgrade events to numeric result codes. START posts an error or 2082, OVER posts 2086,
     * and REQUEST_STATUS forwards the event object as 2081.
     */
    private void firmwareVersionDeal(CameraNotifyModel event) {
        switch (event.getSubAction()) {
            case START:
                L.d(TAG, "get a firmwareVersionDeal UPGRADE");
                if (event.getStatus() == CameraNotifyModel.STATUS_FAIL) {
                    // Only an explicit failure status takes the error path; every other status on
                    // START is treated as success.
                    resultError(11015, "101", event.getErrorMsg());
                } else {
                    resultSuccess(2082, null);
                }
                break;
            case OVER:
                resultSuccess(2086, null);
                break;
            case REQUEST_STATUS:
                L.d(TAG, "get a firmwareVersionDeal REQUEST_STATUS");
                resultSuccess(2081, event.getObj());
                break;
            case PROGRESS:
                // Progress is stored and forwarded only while not paused, so onResume can replay
                // the last value. The cast needs the object to be an Integer: a null object throws
                // NullPointerException and any other type throws ClassCastException.
                if (!isActivityPause) {
                    upgradeValue = (int) event.getObj();
                    L.d(TAG, "get a firmwareVersionDeal PROGRESS" + event.getObj());
                    resultSuccess(2085, event.getObj());
                }
                break;
        }
    }

    /**
     * Skipped while paused, matching the dropping of PROGRESS events in firmwareVersionDeal.
     */
    @Override
    public void requestFirmwareUpgradeProcess() {
        if (!isActivityPause) {
            mSyteNoCamera.requestFirmwareUpgradePercent();
        }
    }

    @Override
    public void firmwareUpgrade() {
        mSyteNoCamera.requestFirmwareUpgrade();
    }

    /**
     * Only SET_STATUS results are handled. A success reports the camera's current wake value
     * rather than anything in the event.
     */
    private void parseWirelessAwake(CameraNotifyModel event) {
        if (event.getSubAction() == CameraNotifyModel.SUB_ACTION.SET_STATUS) {
            switch (event.getStatus()) {
                case CameraNotifyModel.STATUS_SUCCESS:
                    resultSuccess(MSG_WIRELESS_AWAKE_OPERATE_SUCC, mSyteNoCamera.isWirelessAwakeValue());
                    break;
                case CameraNotifyModel.STATUS_FAIL:
                    resultError(MSG_WIRELESS_AWAKE_OPERATE_FAIL, event.getErrorCode(), event.getErrorMsg());
                    break;
            }
        }
    }


    /**
     * The event's contents are only logged. The posted message carries no value, so the receiver
     * has to read getElectricValue itself.
     */
    private void parseElectricSignal(CameraNotifyModel event) {
        L.d(TAG, "parseElectricSignal" + event);
        mHandler.sendEmptyMessage(MSG_UPDATE_ELECTRIC);
    }


    @Override
    public boolean isSupportWifi() {
        return mSyteNoCamera.isSupportWifi();
    }

    /**
     * A success turns the event object into a percentage string: 73 becomes "73%". String.valueOf
     * turns a null object into "null%".
     */
    private void parseWifiSignal(CameraNotifyModel event) {
        switch (event.getStatus()) {
            case CameraNotifyModel.STATUS_SUCCESS:
                String percent = String.valueOf(event.getObj());
                resultSuccess(MSG_UPDATE_WIFI_SIGNAL, percent + "%");
                break;
            case CameraNotifyModel.STATUS_FAIL:
                resultError(MSG_UPDATE_WIFI_SIGNAL_ERROR, event.getErrorCode(), event.getErrorMsg());
                break;
        }
    }

    /**
     * Synchronous: reads the value straight from the camera instead of waiting for a notification,
     * and turns a null into an error with fixed code and message strings.
     */
    private void getTemperatureSignal() {
        Object temperature = mSyteNoCamera.getTemperatureSignalValue();
        if (temperature != null) {
            resultSuccess(MSG_TEMPERATURE_SIGNAL, String.valueOf(temperature));
        } else {
            resultError(MSG_TEMEPERATURE_ERROR, "temperature_error", "null");
        }
    }

    /**
     * Same pattern as temperature, but appends a percent sign: 45 becomes "45%".
     */
    private void getHumiditySignal() {
        Object humidity = mSyteNoCamera.getHumiditySignalValue();
        if (humidity != null) {
            resultSuccess(MSG_HUMIDITY_SIGNAL, humidity + "%");
        } else {
            resultError(MSG_HUMIDITY_ERROR, "humidity_error", "null");
        }
    }

    /**
     * Unregisters before the factory destroys the camera, so notifications raised during teardown
     * no longer reach the handler.
     */
    @Override
    public void onDestroy() {
        TuyaSmartSdk.getEventBus().unregister(this);
        SyteNoCameraFactory.onDestroySyteNoCamera();
    }

    @Override
    public void snap() {

    }

    @Override
    public void stopVideoRecord(int fileType) {
        mSyteNoCamera.stopRecord(fileType);
    }

    @Override
    public void startTalkBack() {
        mSyteNoCamera.startTalk();
    }

    @Override
    public void stopTalkBack() {
        mSyteNoCamera.stopTalk();
    }

    @Override
    public boolean isTalkBacking() {
        return mSyteNoCamera.isTalkBacking();
    }

    /**
     * Toggles using the camera's current mute state. The new state is reported later through the
     * MUTE_SET notification.
     */
    @Override
    public void mute() {
        mSyteNoCamera.enableMute(!mSyteNoCamera.isMuting());
    }

    /**
     * The result arrives as a PREVIEW START notification, which becomes MSG_PLAY_MONITOR.
     */
    @Override
    public void playMonitor(SurfaceView msurfaceview) {
        mSyteNoCamera.startPreview();
    }

    @Override
    public void stopPlayMonitor() {
        mSyteNoCamera.stopPreview();
    }

    @Override
    public void play(SurfaceView msurfaceview, String data) {
        mSyteNoCamera.playbackStart(data);
    }


    /**
     * Pauses only when currentState returns 0 or 1, and passes true; pauseNoCallBack below passes
     * false and has no state check.
     */
    @Override
    public void pause() {
        if (mSyteNoCamera.currentState() == 0
                || mSyteNoCamera.currentState() == 1) {
            mSyteNoCamera.playbackPause(true);
        }
    }

    @Override
    public void resume() {
        mSyteNoCamera.playbackResume();
    }


    @Override
    public void stop() {
        mSyteNoCamera.playbackStop();
    }

    @Override
    public void seekBackVideo(String backString) {
        mSyteNoCamera.playbackSeek(backString);
    }

    @Override
    public void seekBackVideo2(TimePieceBean timePieceBean) {
        mSyteNoCamera.playbackSeek2(timePieceBean);
    }

    /**
     * Toggles HD from the current flag. The outcome comes back as an HD_STATUS SET_STATUS
     * notification.
     */
    @Override
    public void monitorQualityShift(SurfaceView msurfaceview) {
        mSyteNoCamera.enableHd(!mSyteNoCamera.isHDOn());
    }

    /**
     * On a cache hit, posts MSG_DATA_DATE at once and fetches no previous month. On a miss,
     * records the pair so that the month result also triggers a fetch of the month before it.
     */
    @Override
    public void backDataInitInquiry(int year, int month) {
        String yearMonth = CalendarManager.getYearMonthString(year, month);
        if (mSyteNoCamera.getPlaybackDataMonthCache().containsKey(yearMonth)) {
            mHandler.sendEmptyMessage(MSG_DATA_DATE);
        } else {
            mInitInquiryYear = year;
            mInitInquiryMonth = month;
            mSyteNoCamera.requestPlaybackDayDateByMonth(year, month);
        }
    }

    /**
     * Same cache check as backDataInitInquiry, but it leaves the pending pair untouched, so a miss
     * fetches only this month.
     */
    @Override
    public void backDataInquiry(int year, int month) {
        String yearMonth = CalendarManager.getYearMonthString(year, month);
        //have data diret notify
        if (mSyteNoCamera.getPlaybackDataMonthCache().containsKey(yearMonth)) {
            mHandler.sendEmptyMessage(MSG_DATA_DATE);
        } else {
            mSyteNoCamera.requestPlaybackDayDateByMonth(year, month);
        }
    }

    /**
     * The result returns as a REQUEST_DAY_DATE notification and fills the camera's day cache.
     */
    @Override
    public void backDataInquiryByDay(int year, int month, int day) {
        mSyteNoCamera.requestPlaybackTimeSliceDataByDay(year, month, day);
    }

    @Override
    public void connectIPC() {
        mSyteNoCamera.connect();
    }

    @Override
    public void disconnectIPC() {
        mSyteNoCamera.disconnect();
    }


    @Override
    public Map<String, List<String>> getBackDataCache() {
        return mSyteNoCamera.getPlaybackDataMonthCache();
    }

    /**
     * Returns null when the day is not in the camera's day cache.
     */
    @Override
    public List<TimePieceBean> getBackDataTimePiece(String yearMonthDay) {
        return mSyteNoCamera.getPlaybackDataDayCache().get(yearMonthDay);
    }


    @Override
    public boolean isMonitoring() {
        return mSyteNoCamera.isPreviewOn();
    }

    @Override
    public boolean isBackPlaying() {
        return mSyteNoCamera.isPlaybackStarting();
    }

    @Override
    public boolean isRecording() {
        return mSyteNoCamera.isRecording();
    }

    @Override
    public boolean isCameraMoving() {
        return mSyteNoCamera.isCameraMoving();
    }

    @Override
    public boolean isSupportPTZ() {
        return mSyteNoCamera.isSupportPTZ();
    }

    @Override
    public boolean isMuting() {
        return mSyteNoCamera.isMuting();
    }

    @Override
    public void startCameraMove(PTZDirection mode) {
        mSyteNoCamera.startPtz(mode);
    }

    @Override
    public void stopCameraMove() {
        mSyteNoCamera.stopPtz();
    }

    @Override
    public void addRecordTimeCount() {
        mTimerFormatCounter.addSecond();
    }

    @Override
    public String getCurrentRecordTime() {
        return mTimerFormatCounter.getTime();
    }

    /**
     * Returns an empty string when the day cache is empty or holds no pieces for that day.
     * Otherwise it returns the start time of the first piece, so it relies on the cached list
     * order.
     */
    @Override
    public String getCurrentDataBackDataStart(int year, int month, int day) {
        String startTime = "";
        Map<String, List<TimePieceBean>> dataCache = mSyteNoCamera.getPlaybackDataDayCache();
        if (!dataCache.isEmpty()) {
            String yearMonthDay = CalendarManager.getDayString(year, month, day);
            List<TimePieceBean> dataTimes = dataCache.get(yearMonthDay);
            if (dataTimes != null && !dataTimes.isEmpty()) {
                startTime = String.valueOf(dataTimes.get(0).getStarttime());
            }
        }
        return startTime;
    }

    @Override
    public void requestCurrentBackDataTime() {
        mSyteNoCamera.requestCurrentPlaybackDataTime();
    }


    /**
     * Reports a cache only when both the month and day caches hold entries.
     */
    @Override
    public boolean hasBackDataCache() {
        return !mSyteNoCamera.getPlaybackDataMonthCache().isEmpty()
                && !mSyteNoCamera.getPlaybackDataDayCache().isEmpty();
    }

    @Override
    public void clearBackDataCache() {
    }

    @Override
    public TutkMoniterVideoView generateCameraView() {
        return mSyteNoCamera.generateCameraView(0, 0, 200, 200);
    }

    @Override
    public void generateCameraView(TutkMoniterVideoView cameraView) {
        mSyteNoCamera.generateCameraView(cameraView);
    }

    @Override
    public int getHeight() {
        return mSyteNoCamera.getCurViewHeight();
    }

    @Override
    public int getWidth() {
        return mSyteNoCamera.getCurViewWidth();
    }

    @Override
    public void requestWifiSignal() {
        mSyteNoCamera.requestWifiSignal();
    }

    @Override
    public void operateBulb(boolean open) {
        mSyteNoCamera.enableBulbSwitch(open);
    }

    @Override
    public void queryTemperature() {
        getTemperatureSignal();
    }

    @Override
    public void queryHumidity() {
        getHumiditySignal();
    }

    @Override
    public void stopRecordTime() {
        mTimerFormatCounter.reset();
    }

    @Override
    public Object getElectricValue() {
        return mSyteNoCamera.getElectricValue();
    }

    @Override
    public boolean isSupportElectric() {
        return mSyteNoCamera.isSupportElectric();
    }

    @Override
    public boolean isSupportWirelessWake() {
        return mSyteNoCamera.isSupportWirelessAwake();
    }

    /**
     * The cast needs a Boolean from the camera. A null value throws NullPointerException on
     * unboxing.
     */
    @Override
    public boolean isWirelessWake() {
        return (boolean) mSyteNoCamera.isWirelessAwakeValue();
    }

    @Override
    public void enableWirelessWake() {
        mSyteNoCamera.enableWirelessWake();
    }

    @Override
    public boolean isSupportTemperature() {
        return mSyteNoCamera.isSupportTemperature();
    }

    @Override
    public boolean isSupportHumidity() {
        return mSyteNoCamera.isSupportHumidity();
    }

    @Override
    public void setExistPlaybackData(boolean isPlaybackData) {
        this.isPlaybackData = isPlaybackData;
    }

    @Override
    public boolean isExistPlaybackData() {
        return isPlaybackData;
    }

    /**
     * Pauses whatever the current state is and passes false, unlike pause, which checks
     * currentState first.
     */
    @Override
    public void pauseNoCallBack() {
        mSyteNoCamera.playbackPause(false);
    }

    @Override
    public int currentP2pState() {
        return mSyteNoCamera.currentP2pState();
    }

    @Override
    public void onPause() {
        isActivityPause = true;
    }

    /**
     * Replays the stored upgrade progress as code 2085 when it lies in 0..99. For example, 40 is
     * posted again, while -1 or 100 are not. The value is not reset here, so each later resume
     * replays it until new progress arrives.
     */
    @Override
    public void onResume() {
        isActivityPause = false;
        if (upgradeValue < 100 && upgradeValue >= 0) {
            resultSuccess(2085, upgradeValue);
        }
    }
}
