/*
 * Drives a camera control panel by sitting between a view (ICameraPanelView) and a camera model
 * (ICameraOperateMode). Public methods called by the UI ask the model to connect, wake, stream
 * live video, play back recordings by day, record, talk back, move the lens or upgrade firmware.
 * The model is given mHandler, and its results come back as messages that handleMessage routes to
 * the view. The same handler runs this presenter's own timers: polling for the playback ruler,
 * temperature, humidity, resolution and upgrade progress, plus wake-up and toolbar-hide timeouts.
 * onPause and onResume stop and restart the active stream through two shared flags.
 */
package com.tuya.camera.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.tuya.camera.R;
import com.tuya.camera.bean.ZZPlayInfoBean;
import com.tuya.camera.camerasdk.bean.TimePieceBean;
import com.tuya.camera.camerasdk.mode.PTZDirection;
import com.tuya.camera.model.CameraOperateModel;
import com.tuya.camera.model.ICameraOperateMode;
import com.tuya.camera.utils.Constants;
import com.tuya.camera.view.ICameraPanelView;
import com.tuya.camera.widget.CalendarManager;
import com.tuya.camera.widget.CalendarManager2;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.sdk.TuyaUser;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.utils.DialogUtil;
import com.tuya.tutk.view.TutkMoniterVideoView;
import com.syteno.stencil.utils.MessageUtil;

import java.util.List;

import unnamed.ToastHelper;

/**
 * 面板业务逻辑层
 */
public class CameraPanelPresenter extends BasePresenter {
    private static final String TAG = "CameraPresenterHuohuo";
    /**
     * Local message codes share one switch in handleMessage with the ICameraOperateMode codes and
     * the bare upgrade numbers, so their values must not collide with any of them.
     */
    private static final int MSG_HIDE_SCREEN_OPERATE = 9012;
    private static final int MSG_RULER_VIEW_UPDATE_MINUTE = 9013;
    private static final int MSG_UPDATE_RESOLUTION_FACTOR = 9014;
    private static final int MSG_REQUEST_WIFI_SIGNAL = 9015;
    private static final int MSG_REQUEST_TEMPERATURE = 9016;
    private static final int MSG_REQUEST_HUMIDITY = 9017;
    private static final int MSG_WAITING_WAKE_UP = 9018;
    /**
     * Milliseconds, so 10 × 1000 gives a 10 second wait for a wake-up reply before
     * wakeUpTimeOutCallBack runs.
     */
    private static final int WAITING_WAKE_UP_TIME = 10 * 1000;

    public static final String DEV_ID = "devId";
    public static final String EXTRA_CAMERA_NAME = "extra_camera_name";
    public static final String EXTRA_CAMERA_DEVID = "extra_camera_devid";
    public static final String EXTRA_CAMERA_UUID = "extra_camera_uuid";
    public static final String EXTRA_CAMERA_PRODUCT_ID = "extra_camera_product_id";
    public static final String EXTRA_CAMERA_TYPE = "extra_camera_type";

    public static final int REQUEST_CODE_WRITE_SETTINGS = 908;
    public static final String DOORBELL_CAMERA = "doorbell";
    /**
     * 当前的模式是监视模式
     */
    public static final int MODE_MONITOR = 0;
    /**
     * 当前的模式是回看模式
     */
    public static final int MODE_BACK_DATA = 1;

    /**
     * STOP_RECORD_MODE0 is passed when a recording is stopped before a stream switch, a pause or a
     * day change; STOP_RECORD_MODE1 only by the public stopVideoRecord.
     */
    public static final int STOP_RECORD_MODE0 = 0;
    public static final int STOP_RECORD_MODE1 = 1;

    /**
     * Request code that onActivityResult checks before reading a returned camera name or the SD
     * card format flag.
     */
    public static final int REQUEST_CAMERA_SETTING = 909;

    private static final String pid = "6XYuEoTdn7599A4x";//直接连接、不检查在线状态的摄像机pid

    /**
     * Read only by displayElectricView, which shows the battery only while this is MODE_MONITOR;
     * set by setPlayMode.
     */
    private int mMode = MODE_MONITOR;

    /**
     * Built in the constructor with mHandler, so every asynchronous result it reports arrives in
     * handleMessage.
     */
    private ICameraOperateMode mModel;//业务逻辑通信组件
    private ICameraPanelView mView = null;//视图实现

    private String mDeviceName;
    private boolean mIsShareDev = false;
    private CalendarManager2 mCalendarManager2;//回放界面标题控制组件

    public String mCameraType;
    private Context mContext;
    protected String mDevid;//当前的设备id
    protected String mProductId;//当前的设备产品id
    private DeviceBean mDeviceBean;

    /**
     * Set when the wake-up timeout fires first, so the next wake-success message is swallowed once
     * and then this is reset to false.
     */
    boolean wakeUpFail = false;
    /**
     * Records which stream onPause stopped, so onResume can restart it. The else-if in onPause
     * sets at most one of the two flags.
     */
    private boolean mIsPauseMonitoring = false;
    private boolean mIsPauseBackPlaying = false;
    /**
     * True while the screen is landscape, from onConfigurationChanged. It gates the auto-hide of
     * the toolbar and the portrait panel refresh.
     */
    private boolean mIsAllScreen = false;

    public CameraPanelPresenter(Context context, String devId, ICameraPanelView view) {
        super(context);
        mContext = context;
        mView = view;
        mDevid = devId;
        // The device bean is read once here, and all later name, product and online checks use
        // this object.
        mDeviceBean = TuyaUser.getDeviceInstance().getDev(mDevid);
        mModel = new CameraOperateModel(context, mHandler, mDeviceBean);
        mDeviceName = mDeviceBean.getName();
        mProductId = mDeviceBean.getProductId();
        mIsShareDev = mDeviceBean.isShare;

        // mCalendarManager2 holds the day shown in the playback title. The previous-day and
        // next-day queries move it and read it.
        mCalendarManager2 = new CalendarManager2();
    }

    /**
     * 检查摄像机固件版本
     */
    public void checkCameraVersion() {
        // The model's result arrives as message 2081 or 2083/11015, which versionCheckSuccCallback
        // or resultCheckUpgradeFailCallback handle.
        mModel.checkCameraVersion();
    }

    /**
     * 判定硬件是否再线，非实时显示是否有消息，离线只显示离线问题
     */
    public void checkDeviceOnline() {
        // Before any wake-up or online check, a matching product id goes straight to connect().
        if (pid.equals(mDeviceBean.getProductId())) {
            connect();
        } else {
            if (mDeviceBean.getIsOnline()) {
                // A device that can be woken but is not awake is woken first. Its connection then
                // depends on the MSG_WIRELESS_AWAKE_OPERATE_SUCC handling.
                if (isSupportWirelessWake() && !isWirelessWake()) {//判定支持唤醒功能
                    mView.startVideoLoading(0, mContext.getResources().getString(R.string.ipc_status_awake));
                    enableWirelessWake();
                } else {
                    connect();
                }
            } else {
                mView.noDeviceOnline();
                // When offline, any pending ruler, resolution, wifi, temperature and humidity
                // messages are cancelled so no polling continues.
                removeMessage();
            }
        }
    }

    /**
     * 根据业务获取的状态或者配置信息初始化控制面板
     */
    public void initPanel() {
        mView.initControlPanel();
    }

    public boolean isSupportWirelessWake() {
        return mModel.isSupportWirelessWake();
    }

    public boolean isWirelessWake() {
        return mModel.isWirelessWake();
    }

    /**
     * 唤醒设备，超时未唤醒则提示失败
     */

    public void enableWirelessWake() {
        if (!mModel.isWirelessWake()) {
            // Sends the wake request four times in a row, then waits for either a success or
            // failure message or the MSG_WAITING_WAKE_UP timeout.
            for (int i = 0; i < 4; i++) {//尝试唤醒4次
                mModel.enableWirelessWake();
            }
            Log.d(TAG, "wakeup --------------");
            //wake up
            mHandler.sendEmptyMessageDelayed(MSG_WAITING_WAKE_UP, WAITING_WAKE_UP_TIME);
        } else {
            // Already awake, so the wake step is skipped: connect directly and drop the wake-up
            // layout.
            connect();
            mView.removeWakeUpLayout();
        }
    }

    public String getProductId() {
        return mProductId;
    }

    public String getUuid() {
        // Null-checked here, though the constructor already reads the bean without a check.
        return mDeviceBean != null ? mDeviceBean.getUuid() : null;
    }

    public String getDevId() {
        return mDevid;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public void connect() {
        // Shows loading with state 0. The model replies with MSG_CONNECT; on success
        // connectIPCCallback starts the live stream.
        mView.startVideoLoading(0, mContext.getResources().getString(R.string.ipc_errmsg_stream_connect));
        mModel.connectIPC();
    }

    public void talkBackClick() {
        // Toggles talk-back on the model's current state. The view buttons change only when
        // MSG_TALK_BACK_BEGIN, OVER or FAIL arrives.
        if (mModel.isTalkBacking()) {
            mModel.stopTalkBack();
        } else {
            mModel.startTalkBack();
        }
    }

    public void muteClick() {
        // The new mute state comes back as MSG_MUTE and is shown by muteCallback.
        mModel.mute();
    }

    public void backVideoSeek(String key) {
        // The outcome arrives as MSG_VIDEO_SEEK, whose handler stops this loading indicator and
        // toasts success or fail.
        mView.startLoading();
        mModel.seekBackVideo(key);
    }

    public void backVideoSeek2(TimePieceBean timePieceBean) {
        mView.startVideoLoading(0, mContext.getResources().getString(R.string.ipc_status_stream));
        mModel.seekBackVideo2(timePieceBean);
    }

    /**
     * Switches to playback of one day. It stops the ruler timer and any live stream, then plays
     * from cache or queries the device.
     */
    private void shift2BackDataPlay(int year, int month, int day) {
        mHandler.removeMessages(MSG_RULER_VIEW_UPDATE_MINUTE);

        if (mModel.isMonitoring()) {
            mModel.stopPlayMonitor();
        }
        mView.startLoading();
        String key = mModel.getCurrentDataBackDataStart(year, month, day);
        // An empty start key means the day is not cached yet, so the device is queried for that
        // day instead of playing.
        if (TextUtils.isEmpty(key)) {
            mModel.backDataInquiryByDay(year, month, day);
        } else {
            // When the day is cached, the key played is the day string from CalendarManager, not
            // the start value just read.
            key = CalendarManager.getDayString(year, month, day);
            playBackDataUpdateView(key);
        }
    }

    /**
     * When already monitoring nothing happens. While recording, the user must confirm; otherwise
     * live view starts at once.
     */
    public void requestShift2Monitor() {
        if (mModel.isMonitoring()) {
        } else {
            if (mModel.isRecording()) {
                DialogUtil.simpleConfirmDialog(mContext, mContext.getString(R.string.point_out), mContext.getString(R.string.pps_video_shift_tip), mContext.getString(R.string.Confirm), mContext.getString(R.string.cancel), "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // BUTTON1 is the positive button. Confirming stops the recording, and any
                        // switch after that depends on MSG_VIDEO_RECORD_OVER. Any other button
                        // keeps the playback mode on screen.
                        if (which == DialogInterface.BUTTON1) {
                            mModel.stopVideoRecord(STOP_RECORD_MODE0);
                        } else {
                            mView.shift2PlayBackMode();
                        }
                    }
                }).show();
            } else {
                playMonitor();
            }
        }
    }

    /**
     * Stops any playback before starting live view, so both streams never run at once. Starting is
     * skipped if live view is already running.
     */
    private void playMonitor() {
        mHandler.removeMessages(MSG_RULER_VIEW_UPDATE_MINUTE);
        if (mModel.isBackPlaying()) {
            mModel.stop();
        }
        if (!mModel.isMonitoring()) {
            mView.startLoading();
            mModel.playMonitor(mView.getCameraView());
        }
    }

    public void chooseCalenderData(int year, int month, int day) {
        mView.startVideoLoading(0, mContext.getResources().getString(R.string.ipc_status_stream));
        mModel.backDataInquiryByDay(year, month, day);
    }

    public void backVideoPlayClick() {
        // Pauses if playback is running, otherwise resumes. Both cases report back through
        // MSG_VIDEO_PAUSE or MSG_VIDEO_PLAY.
        if (mModel.isBackPlaying()) {
            mModel.pause();
        } else {
            mModel.resume();
        }
    }

    public void operateBulb(boolean status) {
        mModel.operateBulb(status);
    }

    /**
     * 日期控件初始化
     *
     * @param year
     * @param month
     * @see com.tuya.camera.widget.CalendarManager
     */
    public void showBackDataCalender(int year, int month) {
        mModel.backDataInitInquiry(year, month);
    }

    /**
     * 查询相邻月份的回放数据
     *
     * @param year
     * @param month
     */
    public void updateCache(int year, int month, boolean isPre) {
        // Steps one month back or forward with year rollover. With isPre true, year Y month 1
        // becomes year Y-1 month 12. With isPre false, year Y month 12 becomes year Y+1 month 1.
        if (isPre) {
            if (month == 1) {
                month = 12;
                year--;
            } else {
                month--;
            }
        } else {
            if (month == 12) {
                month = 1;
                year++;
            } else {
                month++;
            }
        }
        mModel.backDataInquiry(year, month);
    }

    //------------------callback-----------------------------

    /**
     * 听筒callback
     *
     * @param msg
     */
    private void muteCallback(Message msg) {
        // Mode 1 is the default and is also shown on failure. Only a successful unmute (obj false)
        // gives mode 2.
        int mode = 1;
        if (msg.arg1 == ICameraOperateMode.ARG1_OPERATE_SUCCESS) {
            boolean isMuting = (boolean) msg.obj;
            if (isMuting) {
                mode = 1;
            } else {
                mode = 2;
            }
        }
        mView.setBtMuteStatus(mode, mModel.isMonitoring());
    }

    /**
     * 画质callback
     *
     * @param msg
     */
    private void qualityUpdate(Message msg) {
        Result result = (Result) msg.obj;
        // Unlike monitorQualityShiftCallback, obj here is a Result wrapping the boolean, and arg1
        // is not checked.
        boolean isHigh = (boolean) result.getObj();
        mView.updateMonitorQualityBt(isHigh);
    }

    /**
     * 清晰模式
     *
     * @param msg
     */
    private void monitorQualityShiftCallback(Message msg) {
        if (msg.arg1 == ICameraOperateMode.ARG1_OPERATE_SUCCESS) {
            boolean isHigh2 = (boolean) msg.obj;
            mView.updateMonitorQualityBt(isHigh2);
        }
    }

    /**
     * 回放seek
     *
     * @param msg
     */
    private void seekCallback(Message msg) {
        mView.stopLoading();
        if (msg.arg1 == ICameraOperateMode.ARG1_OPERATE_SUCCESS) {
            mView.toast(R.string.success);
        } else {
            mView.toast(R.string.fail);
        }
    }

    /**
     * 回放回放失败callback
     *
     * @param msg
     */
    private void playBackDataFailCallback(Message msg) {
        mView.setBtPlayStatus(ICameraPanelView.BT_STATUS_NORMAL);
        Result result = (Result) msg.obj;
        // Only the two known error codes change the message shown. Any other code just resets the
        // play button.
        if (ICameraOperateMode.ERROR_CODE_OTHER_USE_PLAYBACK.equals(result.errorCode)) {
            mView.showNoplaybackUI(mContext.getResources().getString(R.string.pps_flashback_used), false);
        } else if (ICameraOperateMode.ERROR_CODE_PLAYBACK_RESUME.equals(result.errorCode)) {
            mView.showNoplaybackUI(mContext.getResources().getString(R.string.ipc_errmsg_record_play_failed), false);
        }
    }

    public void monitorQualityShift() {
        // Cancels a pending resolution refresh before the quality change, so an old width and
        // height are not shown in between.
        mHandler.removeMessages(MSG_UPDATE_RESOLUTION_FACTOR);
        mModel.monitorQualityShift(mView.getCameraView());
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every message, handled or not, is also passed on to super.handleMessage, and its return
        // value is returned.
        switch (msg.what) {
            case ICameraOperateMode.MSG_TALK_BACK_FAIL:
                mView.setBtTalkbackStatus(ICameraPanelView.BT_STATUS_NORMAL);
                mView.toast(R.string.fail);
                break;
            case ICameraOperateMode.MSG_TALK_BACK_BEGIN:
                mView.setBtTalkbackStatus(ICameraPanelView.BT_STATUS_SELECTED);
                mView.toast(R.string.success);
                break;
            case ICameraOperateMode.MSG_TALK_BACK_OVER:
                mView.setBtTalkbackStatus(ICameraPanelView.BT_STATUS_NORMAL);
                break;
            case ICameraOperateMode.MSG_MUTE:
                muteCallback(msg);
                break;
            case ICameraOperateMode.MSG_VIDEO_PAUSE:
                // Pausing stops the 30 second ruler timer. The play button is reset only when the
                // current day has recorded data.
                mHandler.removeMessages(MSG_RULER_VIEW_UPDATE_MINUTE);
                if (mModel.isExistPlaybackData()) {
                    mView.setBtPlayStatus(ICameraPanelView.BT_STATUS_NORMAL);
                }
                break;
            case ICameraOperateMode.MSG_DATA_DATE:
                mView.updateCalender(mModel.getBackDataCache());
                break;
            case ICameraOperateMode.MSG_VIDEO_PLAY:
                if (msg.obj != null) {
                    // When present, obj is a long time used to place the ruler before the mode
                    // switch.
                    mView.updateCurrentRulerViewScale((long) msg.obj);
                }
                mView.shift2PlayBackMode();
                mView.setBtPlayStatus(ICameraPanelView.BT_STATUS_SELECTED);
                // While playing, the ruler follows the playback time.
                mHandler.removeMessages(MSG_RULER_VIEW_UPDATE_MINUTE);
                mHandler.sendEmptyMessageDelayed(MSG_RULER_VIEW_UPDATE_MINUTE, 30 * 1000);
                break;
            case ICameraOperateMode.MSG_CONNECT:
                connectIPCCallback(msg);
                break;
            case ICameraOperateMode.MSG_PLAY_MONITOR:
                monitorCallback(msg);
                break;
            case ICameraOperateMode.MSG_TIME_COUNT:
                // One-second recording ticker: each tick adds to the model's count, shows it and
                // re-arms. It is started by MSG_VIDEO_RECORD_BEGIN and removed on record over or
                // fail.
                mModel.addRecordTimeCount();
                mView.updateRecordTime(mModel.getCurrentRecordTime());
                mHandler.sendEmptyMessageDelayed(ICameraOperateMode.MSG_TIME_COUNT, 1000);
                break;
            case ICameraOperateMode.MSG_DATA_DATE_BY_DAY_SUCC:
                backDataByDayCallbackSucc(msg);
                break;
            case ICameraOperateMode.MSG_DATA_DATE_BY_DAY_FAIL:
                backDataByDayCallbackFail(msg);
                break;
            case ICameraOperateMode.MSG_SCREENSHOT:
                snapCallback(msg);
                break;
            case ICameraOperateMode.MSG_VIDEO_RECORD_BEGIN:
                mView.stopLoading();
                mView.startRecordRefresh();
                mHandler.sendEmptyMessageDelayed(ICameraOperateMode.MSG_TIME_COUNT, 1000);
                break;
            case ICameraOperateMode.MSG_VIDEO_RECORD_OVER:
                mView.stopLoading();
                mModel.stopRecordTime();
                mView.toast(R.string.pps_video_saved);
                mView.stopRecordRefresh();
                mHandler.removeMessages(ICameraOperateMode.MSG_TIME_COUNT);
                // If the recording was stopped to change stream, obj carries the pending request,
                // which is re-sent as MSG_REQUEST_PLAY for requestPlayDeal.
                if (msg.obj instanceof ZZPlayInfoBean) {
                    mHandler.sendMessage(MessageUtil.getMessage(ICameraOperateMode.MSG_REQUEST_PLAY, msg.obj));
                }
                break;
            case ICameraOperateMode.MSG_VIDEO_RECORD_FAIL:
                mView.stopLoading();
                mView.toast(R.string.fail);
                mView.stopRecordRefresh();
                mHandler.removeMessages(ICameraOperateMode.MSG_TIME_COUNT);
                break;
            case ICameraOperateMode.MSG_VIDEO_SEEK:
                seekCallback(msg);
                break;
            case ICameraOperateMode.MSG_VIDEO_QUALITY_UPDATE:
                qualityUpdate(msg);
                break;
            case ICameraOperateMode.MSG_GET_CURRENT_BACK_DATA_PLAY_TIME:
                // The model sends the playback time in obj.
                long time = ((Number) msg.obj).longValue();
                L.d(TAG, "time " + time);
                mView.updateCurrentRulerViewScale(time);
                break;
            case MSG_RULER_VIEW_UPDATE_MINUTE:
                // Polls the model for the playback position every 30 seconds. It keeps re-arming
                // until pause, playMonitor, shift2BackDataPlay or removeMessage removes it.
                mModel.requestCurrentBackDataTime();
                mHandler.sendEmptyMessageDelayed(MSG_RULER_VIEW_UPDATE_MINUTE, 30 * 1000);
                break;
            case ICameraOperateMode.MSG_VIDEO_PLAY_FAIL:
                playBackDataFailCallback(msg);
                break;
            case ICameraOperateMode.MSG_VIDEO_PLAY_OVER:
                mView.showNoplaybackUI(mContext.getResources().getString(R.string.ipc_video_end), false);
                break;
            case ICameraOperateMode.MSG_UPDATE_ELECTRIC:
                displayElectricView();
                break;
            case ICameraOperateMode.MSG_HUMIDITY_SIGNAL:
                updateHumiditySignalCallback(msg);
                // Temperature and humidity are polled 3 seconds after each answer or error, so
                // each loop keeps going until removeMessage cancels the next request.
                mHandler.sendEmptyMessageDelayed(MSG_REQUEST_HUMIDITY, 3000);
                break;
            case ICameraOperateMode.MSG_HUMIDITY_ERROR:
                updateHumiditySignalCallback(null);
                mHandler.sendEmptyMessageDelayed(MSG_REQUEST_HUMIDITY, 3000);
                break;
            case ICameraOperateMode.MSG_TEMEPERATURE_ERROR:
                updateTemperatureSignalCallback(null);
                mHandler.sendEmptyMessageDelayed(MSG_REQUEST_TEMPERATURE, 3000);
                break;
            case ICameraOperateMode.MSG_TEMPERATURE_SIGNAL:
                updateTemperatureSignalCallback(msg);
                mHandler.sendEmptyMessageDelayed(MSG_REQUEST_TEMPERATURE, 3000);
                break;
            case MSG_UPDATE_RESOLUTION_FACTOR:
                // Formats the size as width*height, for example 1280 and 720 give "1280*720". It
                // refreshes every 2 seconds until monitorQualityShift or removeMessage removes it.
                String resolutionFactorStr = mModel.getWidth() + "*" + mModel.getHeight();
                mView.updateResolutionFactor(resolutionFactorStr);
                mHandler.sendEmptyMessageDelayed(MSG_UPDATE_RESOLUTION_FACTOR, 2000);
                break;
            case MSG_REQUEST_WIFI_SIGNAL:
                // A single request with no repeat. It is sent by displayWifi after live view
                // starts.
                mModel.requestWifiSignal();
                break;
            case ICameraOperateMode.MSG_UPDATE_WIFI_SIGNAL:
                updateWifiSignalCallback(msg);
                break;
            case ICameraOperateMode.MSG_UPDATE_WIFI_SIGNAL_ERROR:
                updateWifiSignalCallback(null);
                break;
            case ICameraOperateMode.MSG_REQUEST_PLAY:
                requestPlayDeal(msg);
                break;
            case MSG_REQUEST_TEMPERATURE:
                mModel.queryTemperature();
                break;
            case MSG_REQUEST_HUMIDITY:
                mModel.queryHumidity();
                break;
            case ICameraOperateMode.MSG_VIDEO_QUALITY_SHIFT:
                monitorQualityShiftCallback(msg);
                break;
            case ICameraOperateMode.MSG_FRAME_DATA:
                // Frame data calls the loader with state 1 and empty text, unlike the state 0 used
                // when loading starts.
                mView.startVideoLoading(1, "");
                break;
            case ICameraOperateMode.MSG_WIRELESS_AWAKE_OPERATE_SUCC:
                // A success that arrives after the timeout is ignored, and only clears wakeUpFail
                // so the next attempt is handled normally.
                if (!wakeUpFail) {
                    mHandler.removeMessages(MSG_WAITING_WAKE_UP);
                    // P2P state 5 only removes the wake layout. In other states the model's awake
                    // flag decides between the success view and disconnecting to show the wake
                    // prompt again.
                    if (5 == mModel.currentP2pState()) {
                        mView.removeWakeUpLayout();
                    } else {
                        if (mModel.isWirelessWake()) {
                            mView.enableWirlessAwakeSucc();
                        } else {
                            mModel.disconnectIPC();
                            mView.showWirelessWake();
                        }
                    }
                } else {
                    wakeUpFail = false;
                }
                break;
            case MSG_WAITING_WAKE_UP:
                wakeUpTimeOutCallBack();
                break;
            case ICameraOperateMode.MSG_WIRELESS_AWAKE_OPERATE_FAIL:
                mHandler.removeMessages(MSG_WAITING_WAKE_UP);
                mView.enableWirlessAwakeFail();
                break;
            // Upgrade chain: 2082 shows the dialog at 0 and 1024 polls progress each second; 2085
            // carries the percent; 2086 and a finished percent schedule 1026, which exits the
            // screen after 1 second.
            case 2085:
                updateUpgradeCallback(msg);
                break;
            case 1024:
                mModel.requestFirmwareUpgradeProcess();
                break;
            case 2082:
                mView.showFirmUpgradeDialog(msg.what, 0);
                mHandler.sendEmptyMessageDelayed(1024, 1000);
                break;
            case 2086:
                mView.showFirmUpgradeDialog(msg.what, 0);
                mHandler.sendEmptyMessageDelayed(1026, 1000);
                break;
            case MSG_HIDE_SCREEN_OPERATE:
                mView.screenToolBarShow(false);
                break;
            case 1026:
                mView.exit();
                break;
            case 2081:
                versionCheckSuccCallback(msg);
                break;
            case 2083:
            case 11015:
                resultCheckUpgradeFailCallback(msg);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    private void wakeUpTimeOutCallBack() {
        // Marks the wake as failed so a late success message is dropped, then shows the wake
        // prompt and the failure state.
        wakeUpFail = true;
        mView.showWirelessWake();
        mView.enableWirlessAwakeFail();
    }

    private void versionCheckSuccCallback(Message msg) {
        Result result = (Result) msg.obj;
        UpgradeInfoBean upgradeBean = (UpgradeInfoBean) result.obj;
        // The dialog appears only when the Result holds an upgrade bean with status 1 and a
        // non-zero upgrade type. Otherwise nothing is shown.
        if (null != upgradeBean && upgradeBean.getUpgradeStatus() == 1 && upgradeBean.getUpgradeType() != 0) {
            mView.versionCheckSuccCallback(upgradeBean.getVersion(), upgradeBean.getDesc(), upgradeBean.getUpgradeType());
        }
    }

    private void resultCheckUpgradeFailCallback(Message msg) {
        Result result = (Result) msg.obj;
        ToastHelper.showToast(mContext, result.getError());
    }

    private void updateUpgradeCallback(Message msg) {
        Result result = (Result) msg.obj;
        final int percent = (int) result.getObj();
        // The Message is recycled once handled, so what is read before posting.
        final int what = msg.what;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mView.showFirmUpgradeDialog(what, percent);
            }
        });
        // Percent 40 re-arms the 1024 progress poll after 1 second. 100 or any value outside 0..99
        // shows the final dialog and schedules 1026 to exit.
        if (percent < 100 && percent >= 0) {
            mHandler.sendEmptyMessageDelayed(1024, 1000);
        } else {
            mView.showFirmUpgradeDialog(msg.what, percent);
            mHandler.sendEmptyMessageDelayed(1026, 1000);
        }
    }

    /**
     * 升级接口
     */
    public void firmwareUpgrade() {
        mModel.firmwareUpgrade();
    }

    public void removeHideOperateAction() {
        mHandler.removeMessages(MSG_HIDE_SCREEN_OPERATE);
    }

    public void hideOperateAction() {
        // Hides the fullscreen toolbar after 1 second, a shorter delay than the 3 seconds used by
        // videoViewClick and rotation.
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_SCREEN_OPERATE, 1000);
    }

    private void updateWifiSignalCallback(Message msg) {
        // A null message or null obj clears the wifi signal on the view. A Result whose obj is
        // null leaves the view unchanged.
        if (null != msg && null != msg.obj) {
            Result result = (Result) msg.obj;
            if (null != result.getObj()) {
                mView.updateWifiSignal(String.valueOf(result.getObj()));
            }
        } else {
            mView.updateWifiSignal(null);
        }
    }

    private void updateTemperatureSignalCallback(Message msg) {
        // While recording, view updates are skipped, but the 3 second polling in handleMessage
        // still goes on.
        if (!mModel.isRecording()) {
            if (null == msg) {
                mView.updateTemperatureSignal(null);
            } else {
                Result result = (Result) msg.obj;
                // The raw value is turned into a string and passed through
                // Constants.translateTemperatureUnit before it is shown.
                String temperature = Constants.translateTemperatureUnit(mContext, String.valueOf(result.getObj()));
                mView.updateTemperatureSignal(temperature);
            }
        }
    }

    private void updateHumiditySignalCallback(Message msg) {
        if (!mModel.isRecording()) {
            if (null == msg) {
                mView.updateHumiditySignal(null);
            } else {
                Result result = (Result) msg.obj;
                mView.updateHumiditySignal(String.valueOf(result.getObj()));
            }
        }
    }

    public void generateCameraView(TutkMoniterVideoView mVideoView) {
        mModel.generateCameraView(mVideoView);
    }

    private void connectIPCCallback(Message msg) {
        // A successful connection starts the live stream at once; a failed one shows the
        // connect-fail text in the preview area.
        if (msg.arg1 == ICameraOperateMode.ARG1_OPERATE_SUCCESS) {
            mView.startVideoLoading(0, mContext.getResources().getString(R.string.ipc_status_stream));
            mModel.playMonitor(mView.getCameraView());
        } else {
            mView.showNoPreviewUI(mContext.getResources().getString(R.string.ipc_errmsg_stream_connectfail));
        }
    }

    private void snapCallback(Message msg) {
        mView.stopLoading();
        if (msg.arg1 == ICameraOperateMode.ARG1_OPERATE_SUCCESS) {
            mView.setBtSnapStatus(ICameraPanelView.BT_STATUS_SELECTED);
            // msg.obj is appended with toString in both branches, so a null obj would throw here.
            mView.toast(mContext.getString(R.string.pps_photo_saved) + ":" + msg.obj.toString());
        } else {
            mView.setBtSnapStatus(ICameraPanelView.BT_STATUS_NORMAL);
            mView.toast(mContext.getString(R.string.fail) + ":" + msg.obj.toString());
        }
    }

    private void monitorCallback(Message msg) {
        // Only an explicit fail code shows the error text. Any other arg1 counts as success,
        // switches to monitor mode and requests the wifi signal.
        if (msg.arg1 == ICameraOperateMode.ARG1_OPERATE_FAIL) {
            String error = (String) msg.obj;
            mView.showNoPreviewUI(error);
        } else {
            mView.shift2MoniterMode();
            mView.showPreviewUI();
            displayWifi();
        }
    }

    private void requestPlayDeal(Message msg) {
        ZZPlayInfoBean info = (ZZPlayInfoBean) msg.obj;
        // For playback, the key is a day string. A cached day plays at once; otherwise the year,
        // month and day are parsed from it and passed to shift2BackDataPlay.
        if (info.getMode() == ZZPlayInfoBean.MODE_BACK_PLAY) {
            String day = (String) info.getKey();
            if (mModel.hasBackDataCache()) {
                playBackDataUpdateView(day);
            } else {
                shift2BackDataPlay(CalendarManager.getYear(day), CalendarManager.getMonth(day), CalendarManager.getDay(day));
            }
        } else {
            mModel.playMonitor(mView.getCameraView());
        }

    }

    /**
     * 日期查询Callback
     *
     * @param msg
     */
    private void backDataByDayCallbackSucc(Message msg) {
        Result result = (Result) msg.obj;
        // A null result or the string "none" both mean no records that day. Playback is paused
        // without a callback, so MSG_VIDEO_PAUSE is not triggered.
        if (null == result.getObj()) {
            if (mModel.isBackPlaying()) {
                mModel.pauseNoCallBack();
            }
            mView.shift2PlayBackMode();
            mView.showNoplaybackUI(mContext.getResources().getString(R.string.ipc_playback_no_records_today), false);
        } else {
            String key = (String) (result.getObj());
            if ("none".equals(key)) {
                if (mModel.isBackPlaying()) {
                    mModel.pauseNoCallBack();
                }
                mView.shift2PlayBackMode();
                mView.showNoplaybackUI(mContext.getResources().getString(R.string.ipc_playback_no_records_today), false);
            } else {
                playBackDataUpdateView(key);
                // Marks that data exists, which lets a later MSG_VIDEO_PAUSE reset the play
                // button.
                mModel.setExistPlaybackData(true);
                mView.showPlaybackUI();
            }
        }
    }

    private void playBackDataUpdateView(String key) {
        // Starts playback for the key, then fills the ruler with that key's time pieces from the
        // model.
        mModel.play(mView.getCameraView(), key);
        List<TimePieceBean> timePieceBeanList = mModel.getBackDataTimePiece(key);
        mView.updateRulerView(timePieceBeanList);
    }

    /**
     * 日期回放失败callback
     *
     * @param msg
     */
    private void backDataByDayCallbackFail(Message msg) {
        mView.stopLoading();
        mView.shift2PlayBackMode();
        Result result = (Result) msg.obj;
        // An empty error code gives a generic fail toast, code "1003" shows the Result's own error
        // text, and any other code shows the record-not-found text.
        if (result.getErrorCode().isEmpty()) {
            mView.toast(R.string.fail);
        } else if (TextUtils.equals(result.getErrorCode(), "1003")) {
            mView.toast(result.getError());
        } else {
            mView.toast(R.string.pps_record_notfound);
        }
    }

    /**
     * Cancels the repeating pollers only. The recording ticker, wake timeout, toolbar hide and
     * upgrade messages are left pending.
     */
    private void removeMessage() {
        mHandler.removeMessages(MSG_RULER_VIEW_UPDATE_MINUTE);
        mHandler.removeMessages(MSG_UPDATE_RESOLUTION_FACTOR);
        mHandler.removeMessages(MSG_REQUEST_WIFI_SIGNAL);
        mHandler.removeMessages(MSG_REQUEST_TEMPERATURE);
        mHandler.removeMessages(MSG_REQUEST_HUMIDITY);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CAMERA_SETTING) {
            // A successful upgrade or a removed device closes the panel before any returned extras
            // are read.
            if (resultCode == Constants.RESULT_UPGRADE_SUCC || resultCode == Constants.RESULT_REMOVE_DEVICE) {//关闭page
                mView.exit();
            } else if (data != null) {
                String camera_name = data.getStringExtra(EXTRA_CAMERA_NAME);
                // The title updates only when a non-empty name differs from the current one.
                if (!TextUtils.isEmpty(camera_name) && !mDeviceName.equals(camera_name)) {
                    mDeviceName = camera_name;
                    mView.updateTitle();
                }

                boolean isFormartSDcard = data.getBooleanExtra("extra_has_formart_sdcard", false);
                if (isFormartSDcard) {
                    // A formatted SD card makes the cached playback days invalid. If playback had
                    // been paused by onPause, the flag is cleared so onResume does not resume it,
                    // and live view is requested instead.
                    mModel.clearBackDataCache();
                    if (mIsPauseBackPlaying) {
                        mIsPauseBackPlaying = false;
                        requestShift2Monitor();
                    }
                }
            }
        }
    }

    /**
     * 屏幕选择回调处理
     *
     * @param newConfig
     */
    public void onConfigurationChanged(final Configuration newConfig) {
        // Posted to the handler so the view change runs after the configuration change has
        // finished.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean isPortrait = false;
                if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    isPortrait = true;
                }
                mView.screenViewShift(isPortrait, mModel.isBackPlaying());
                mIsAllScreen = !isPortrait;
                if (mIsAllScreen) {//全屏模式下隐藏操作界面
                    if (!mModel.isRecording()) {
                        // In landscape the toolbar hides after 3 seconds, unless recording. Going
                        // back to portrait cancels any pending hide.
                        mHandler.sendEmptyMessageDelayed(MSG_HIDE_SCREEN_OPERATE, 3000);
                    }
                } else {
                    mHandler.removeMessages(MSG_HIDE_SCREEN_OPERATE);
                }
                uiStatusUpdate();
            }
        });
    }

    /**
     * Rebuilds the button states from the model after rotation. Talk-back state is refreshed only
     * while monitoring, and mute uses 1 for muted and 2 for unmuted, as in muteCallback.
     */
    private void uiStatusUpdate() {
        if (mModel.isBackPlaying()) {
            mView.setBtPlayStatus(ICameraPanelView.BT_STATUS_SELECTED);
        } else {
            mView.setBtPlayStatus(ICameraPanelView.BT_STATUS_NORMAL);
        }
        if (mModel.isMonitoring()) {
            if (mModel.isTalkBacking()) {
                mView.setBtTalkbackStatus(ICameraPanelView.BT_STATUS_SELECTED);
            } else {
                mView.setBtTalkbackStatus(ICameraPanelView.BT_STATUS_NORMAL);
            }
        }
        if (mModel.isMuting()) {
            mView.setBtMuteStatus(1, mModel.isMonitoring());
        } else {
            mView.setBtMuteStatus(2, mModel.isMonitoring());
        }
        if (!mIsAllScreen) {//横屏切换到竖屏，一般是横屏切换到竖屏需要刷新竖屏的界面是否可用
            mView.updateControlPanelUI();
        }
    }

    public boolean isAllScreenStatus() {
        return mIsAllScreen;
    }

    public void videoViewClick() {
        // In fullscreen and not recording, a tap toggles the toolbar and restarts the 3 second
        // hide timer, so it hides again 3 seconds after the last tap.
        if (mIsAllScreen && !mModel.isRecording()) {
            mView.screenToolBarShow(!mView.isScreenOperatorVisible());
            mHandler.removeMessages(MSG_HIDE_SCREEN_OPERATE);
            mHandler.sendEmptyMessageDelayed(MSG_HIDE_SCREEN_OPERATE, 3000);
        }
    }

    public enum CameraDirection {LEFT, RIGHT, UP, DOWN}

    Runnable runnable;

    public void startCameraMove(CameraDirection direction) {
        // The lens moves only during live view, when the model supports PTZ and is not already
        // moving. Otherwise the call does nothing.
        if (!mModel.isMonitoring()) {
            return;
        }
        if (!mModel.isCameraMoving() && !mModel.isCameraMoving() && mModel.isSupportPTZ()) {
            switch (direction) {
                case LEFT:
                    mModel.startCameraMove(PTZDirection.LEFT);
                    break;
                case RIGHT:
                    mModel.startCameraMove(PTZDirection.RIGHT);
                    break;
                case UP:
                    mModel.startCameraMove(PTZDirection.UP);
                    break;
                case DOWN:
                    mModel.startCameraMove(PTZDirection.DOWN);
                    break;
            }
        }
    }

    public void stopCameraMove() {
        // Nothing is sent for models without PTZ.
        if (mModel.isSupportPTZ()) {
            mHandler.removeCallbacks(runnable);
            mModel.stopCameraMove();
        }
    }

    public boolean isSupportPTZ() {
        return mModel.isSupportPTZ();
    }

    /**
     * Stops talk-back and recording when the device is online. It pauses playback or stops live
     * view and sets the matching flag for onResume. Pollers are cancelled in all cases.
     */
    public void onPause() {
        mModel.onPause();
        if (mDeviceBean.getIsOnline()) {
            if (mModel.isTalkBacking()) {
                mModel.stopTalkBack();
            }
            if (mModel.isRecording()) {
                mModel.stopVideoRecord(STOP_RECORD_MODE0);
            }
            if (mModel.isBackPlaying()) {
                mModel.pause();
                mIsPauseBackPlaying = true;
            } else if (mModel.isMonitoring()) {
                mModel.stopPlayMonitor();
                mIsPauseMonitoring = true;
            }
        }
        removeMessage();
    }

    public void onResume() {
        // When online, the paused stream is restarted. When offline, the offline text goes to
        // whichever area was active. Both flags are cleared afterwards, so a second onResume
        // restarts nothing.
        if (mDeviceBean.getIsOnline()) {//判断online状态
            if (mIsPauseMonitoring) {
                mView.startVideoLoading(0, mContext.getResources().getString(R.string.ipc_status_stream));
                mModel.playMonitor(mView.getCameraView());
            } else if (mIsPauseBackPlaying) {
                mView.startVideoLoading(0, mContext.getResources().getString(R.string.ipc_status_stream));
                mModel.resume();
            }
            mModel.onResume();
        } else {
            if (mIsPauseMonitoring) {
                mView.showNoPreviewUI(mContext.getResources().getString(R.string.equipment_offline));
            } else if (mIsPauseBackPlaying) {
                mView.showNoplaybackUI(mContext.getResources().getString(R.string.equipment_offline), false);
            }
        }
        mIsPauseMonitoring = false;
        mIsPauseBackPlaying = false;
    }

    @Override
    public void onDestroy() {
        // The link to the device is closed before the model is destroyed. The cast assumes the
        // model built in the constructor is a BaseModel.
        mModel.disconnectIPC();
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }

    public boolean visibilityDoorbellDialog() {
        return false;
    }

    public void playbackDataInqueryBypreDay() {
        // While recording, the user can only stop the recording. The day does not change and no
        // query is sent.
        if (mModel.isRecording()) {
            DialogUtil.simpleConfirmDialog(mContext, mContext.getString(R.string.point_out), mContext.getString(R.string.pps_video_shift_tip), mContext.getString(R.string.Confirm), mContext.getString(R.string.cancel), "", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON1) {
                        mModel.stopVideoRecord(STOP_RECORD_MODE0);
                    }
                }
            }).show();
        } else {
            mView.startVideoLoading(0, mContext.getResources().getString(R.string.ipc_status_stream));
            // preDay always moves back one day, and the new date is sent to the query and to the
            // view's calendar.
            mCalendarManager2.preDay();
            int[] items = mCalendarManager2.getCurrentDateArray();
            mModel.backDataInquiryByDay(items[0], items[1], items[2]);
            mView.setCalanderManageDate(items[0], items[1], items[2]);
        }

    }

    public void playbackDataInqueryNextDay() {
        if (mModel.isRecording()) {
            DialogUtil.simpleConfirmDialog(mContext, mContext.getString(R.string.point_out), mContext.getString(R.string.pps_video_shift_tip), mContext.getString(R.string.Confirm), mContext.getString(R.string.cancel), "", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON1) {
                        mModel.stopVideoRecord(STOP_RECORD_MODE0);
                    }
                }
            }).show();
        } else {
            // nextDay returns false when moving forward is refused. The overdate toast is then
            // shown and no query is sent.
            if (mCalendarManager2.nextDay()) {
                mView.startVideoLoading(0, mContext.getResources().getString(R.string.ipc_status_stream));
                int[] items = mCalendarManager2.getCurrentDateArray();
                mModel.backDataInquiryByDay(items[0], items[1], items[2]);
                mView.setCalanderManageDate(items[0], items[1], items[2]);
            } else {
                mView.toast(R.string.ipc_errmsg_overdate);
            }
        }
    }

    public String getPlaybackTitleView() {
        return mCalendarManager2.getCurrentDayString();
    }

    public String setPlaybackTitleViewByCalander(int year, int month, int day) {
        // Sets the title day from a calendar choice and returns the title string for it.
        mCalendarManager2.setCurrentData(year, month, day);
        return mCalendarManager2.getCurrentDayString();
    }

    public boolean isSupportElectric() {
        return mModel.isSupportElectric();
    }

    public void displayElectricView() {
        if (mModel.isSupportElectric() && mMode == MODE_MONITOR) {
            // Chooses the battery icon from the percent: 0..33 gives ty_camera_battery_3, 34..65
            // gives battery_2, and anything else, including 100 or a negative value, gives
            // battery_1. For example, 50 shows "50%" with battery_2.
            int evalue = (int) mModel.getElectricValue();
            String percent = String.valueOf(evalue) + "%";
            int battery = 0;
            if (evalue >= 0 && evalue < 34) {
                battery = R.drawable.ty_camera_battery_3;
            } else if (evalue >= 34 && evalue < 66) {
                battery = R.drawable.ty_camera_battery_2;
            } else {
                battery = R.drawable.ty_camera_battery_1;
            }

            mView.showElectricView(percent, battery);
        } else {
            mView.hideElectricView();
        }
    }

    public void displayTemperatureAndHumdity() {
        // Starts the 3 second polling loop in handleMessage for each sensor the model supports.
        if (mModel.isSupportTemperature()) {
            mHandler.sendEmptyMessage(MSG_REQUEST_TEMPERATURE);
        }

        if (mModel.isSupportHumidity()) {
            mHandler.sendEmptyMessage(MSG_REQUEST_HUMIDITY);
        }
    }

    public void displayWifi() {
        mHandler.sendEmptyMessage(MSG_REQUEST_WIFI_SIGNAL);
    }

    public void stopVideoRecord() {
        mModel.stopVideoRecord(STOP_RECORD_MODE1);
    }

    public void setPlayMode(int mode) {
        mMode = mode;
    }

    public int getPlayMode() {
        return mMode;
    }

    public void doRetry() {
        // Reconnects only when the model reports P2P state 6 or 4. Other states do nothing.
        if (mModel.currentP2pState() == 6 || mModel.currentP2pState() == 4) {
            connect();
        }
    }
}
