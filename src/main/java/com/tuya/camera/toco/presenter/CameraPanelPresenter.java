/*
 * Drives a camera panel screen. It reads the device id from the launching Intent, builds a
 * CameraPanelModel that shares this presenter's mHandler, and starts connecting at once. Results
 * come back as handler messages, and handleMessage chains them: a successful connect starts
 * preview, and a successful preview hands the view's surface to the model and requests the Wi-Fi
 * signal. Recording messages drive a one-second record timer. Screen lifecycle calls (onPause,
 * onResume, onConfigurationChanged, onDestroy) stop or restart the stream and switch the landscape
 * controls, and picking a calendar day reuses the same model for playback.
 */
package com.tuya.camera.toco.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.camera.R;
import com.tuya.camera.toco.model.CameraPanelModel;
import com.tuya.camera.toco.model.ICameraPanelModel;
import com.tuya.camera.toco.view.ICameraPanelView;
import com.tuya.camera.utils.Constants;
import com.tuya.camera.widget.CalendarManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;

public class CameraPanelPresenter extends BasePresenter {

    private static final String TAG = "DoorBellCameraPresenter";

    /**
     * Intent extra keys. Within this class the constructor reads EXTRA_CAMERA_UUID as the device
     * id, and onActivityResult reads EXTRA_CAMERA_NAME from the settings result.
     */
    public static final String EXTRA_CAMERA_UUID = "extra_camera_uuid";
    public static final String EXTRA_CAMERA_DEVID = "extra_camera_devid";
    public static final String EXTRA_CAMERA_NAME = "extra_camera_name";
    public static final String EXTRA_CAMERA_TYPE = "extra_camera_type";
    public static final String DOORBELL_CAMERA = "doorbell";
    public static final String EXTRA_CAMERA_PRODUCT_ID = "extra_camera_product_id";

    /**
     * Request codes for screens started for a result; onActivityResult acts only on
     * REQUEST_CAMERA_SETTING.
     */
    public static final int REQUEST_CAMERA_SETTING = 909;
    public static final int REQUEST_CAMERA_PLAYBACK = 910;

    /**
     * Local message code for hiding the landscape toolbar. It shares one switch with the
     * ICameraPanelModel codes, so it must not equal any of them.
     */
    private static final int MSG_HIDE_SCREEN_OPERATE = 9012;
    private ICameraPanelModel mModel;
    private ICameraPanelView mView;
    private boolean isRestart;
    /**
     * Starts true and changes only in onConfigurationChanged. It gates videoViewClick, so taps
     * toggle the toolbar only in landscape.
     */
    boolean isPortrait = true;

    protected String mDevid;

    /**
     * The view is set before connectP2P because that call shows a loading message. The model must
     * exist first because connectP2P calls mModel.connect().
     */
    public CameraPanelPresenter(Context context, Intent inputIntent, ICameraPanelView view) {
        super(context);
        mView = view;
        mDevid = inputIntent.getStringExtra(EXTRA_CAMERA_UUID);
        mModel = new CameraPanelModel(context, mHandler, mDevid);
        connectP2P();
    }

    public String getProductId() {
        return mModel.getProductId();
    }

    public String getDeviceName() {
        return mModel.getDeviceName();
    }


    /**
     * The outcome arrives as MSG_CONNECT, and connectP2PCallback starts preview on success.
     */
    public void connectP2P() {
        mView.startVideoLoading(R.string.ipc_errmsg_stream_connect);
        mModel.connect();
    }

    public void disconnectP2P() {
        mModel.disconnect();
    }

    public String getDevId() {
        return mDevid;
    }

    /**
     * The result arrives as MSG_PLAY_LIVE, which runs displayElectricView and then
     * startPreviewCallback.
     */
    public void startPreview() {
        mView.startVideoLoading(R.string.ipc_status_stream);
        mModel.startPreview();
    }

    public void stopPreview() {
        mModel.stopPreview();
    }

    public void disconnectOnlyP2P() {
        mModel.disconnectOnlyP2P();
    }

    /**
     * Works only in play mode 0 with battery support; otherwise the battery view is hidden. Levels
     * 0 to 33 use battery_3, 34 to 65 use battery_2, and everything else, negative values
     * included, uses battery_1. For example, 50 shows "50%" with battery_2.
     */
    public void displayElectricView(){
        if (mModel.isSupportElectric()
                && mModel.playMode() == 0) {
            int evalue = mModel.getElectricValue();
            String electricValue = String.valueOf(evalue) + "%";
            int resId;
            if (evalue >= 0 && evalue < 34) {
                resId = R.drawable.ty_camera_battery_3;
            } else if (evalue >= 34 && evalue < 66) {
                resId = R.drawable.ty_camera_battery_2;
            } else {
                resId = R.drawable.ty_camera_battery_1;
            }
            mView.showElectricView(electricValue, resId);
        } else {
            mView.visiblityElectricView(false);
        }
    }

    /**
     * In portrait a tap does nothing. In landscape it flips the toolbar's current visibility.
     */
    public void videoViewClick() {
        if (!isPortrait) {
            mView.screenToolBarShow(!mView.isScreenOperatorVisible());
        }
    }

    public void onConfigurationChanged(final Configuration newConfig) {
        // Posted to the handler so the orientation flag and the view changes run on the handler's
        // thread, queued behind messages already waiting.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
                if (!isPortrait) {
                    mView.landscapeScreen();
                    // Landscape hides the controls again after 3000 ms through
                    // MSG_HIDE_SCREEN_OPERATE. Returning to portrait removes any pending hide so
                    // it cannot fire later.
                    mHandler.sendEmptyMessageDelayed(MSG_HIDE_SCREEN_OPERATE, 3000);
                } else {
                    mView.protraitScreen();
                    mHandler.removeMessages(MSG_HIDE_SCREEN_OPERATE);
                }
            }
        });

    }

    /**
     * Sends itself MSG_REQUEST_WIFI_SIGNAL so the request is made from handleMessage; the answer
     * returns as MSG_UPDATE_WIFI_SIGNAL.
     */
    private void displayWifi() {
        mHandler.sendEmptyMessage(ICameraPanelModel.MSG_REQUEST_WIFI_SIGNAL);
    }

    /**
     * The current playback is always stopped first. If checkPlaybackDay accepts the day, playback
     * restarts for it directly. Otherwise the day's record times are requested, and
     * MSG_DATA_DATE_BY_DAY_SUCC later starts playback with the day string in msg.obj. The day-data
     * success and fail messages hide the loading shown here.
     */
    public void chooseCalenderData(int year, int month, int date) {
        mView.showLoading();
        String currentDate = CalendarManager.getDayString(year, month, date);
        if (mModel.checkPlaybackDay(currentDate)) {
            mModel.stopPlayback();
            mModel.startPlayback(currentDate);
        } else {
            mModel.stopPlayback();
            mModel.getRecPlaybackDayTimes(currentDate);
        }
    }

    @Override
    public void onDestroy() {
        // Disconnect comes before the model is destroyed because disconnectP2P still calls into
        // the model.
        disconnectP2P();
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }


    /**
     * Success chains straight into startPreview. Failure shows the connect-failed message and logs
     * msg.obj, which is cast to String.
     */
    private void connectP2PCallback(Message msg) {
        if (msg.arg1 == ICameraPanelModel.ARG1_OPERATE_SUCCESS) {
            startPreview();
        } else {
            mView.startErrorVideoLoading(R.string.ipc_errmsg_stream_connectfail);
            L.d(TAG, TAG + (String) msg.obj);
        }
    }

    /**
     * On success the view's current surface goes to the model before the Wi-Fi request. On failure
     * any running talk is stopped along with the error display.
     */
    private void startPreviewCallback(Message msg) {
        if (msg.arg1 == ICameraPanelModel.ARG1_OPERATE_SUCCESS) {
            mModel.onChangeSurface(mView.getSurface());
            displayWifi();
        } else {
            L.d(TAG, TAG + (String) msg.obj);
            mView.startErrorVideoLoading(R.string.ipc_status_stream_failed);
            if (mModel.isTalking()) {
                mModel.stopTalk();
            }
        }
    }


    /**
     * Posts to the handler so hiding the loading view runs on the handler's thread, whatever
     * thread calls this.
     */
    public void getIFrameCallback() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mView.stopVideoLoading();
            }
        });
    }

    public void onChangeSurface() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mModel.onChangeSurface(mView.getSurface());
            }
        });
    }

    /**
     * Dispatches model results by msg.what. Every message, handled or not, is also passed to the
     * base class afterwards.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case ICameraPanelModel.MSG_STOP_LIVE:
                stopPreviewCallback(msg);
                break;
            case ICameraPanelModel.MSG_DISCONNECT:
                disconnectP2PCallback(msg);
                break;
            case ICameraPanelModel.MSG_CONNECT:
                connectP2PCallback(msg);
                break;
            case ICameraPanelModel.MSG_PLAY_LIVE:
                displayElectricView();
                startPreviewCallback(msg);
                break;

            case ICameraPanelModel.MSG_DATA_DATE_BY_DAY_SUCC:
                mView.hideLoading();
                handleMsgDateByDataSucc(msg);
                break;
            case ICameraPanelModel.MSG_DATA_DATE_BY_DAY_FAIL:
                mView.hideLoading();
                break;
            // Each tick advances the record time, shows it, and schedules the next tick one second
            // later. Counting continues until a fail or over message removes the pending
            // MSG_TIME_COUNT.
            case ICameraPanelModel.MSG_TIME_COUNT:
                mModel.addRecordTimeCount();
                mView.updateRecordTime(mModel.getCurrentRecordTime());
                mHandler.sendEmptyMessageDelayed(ICameraPanelModel.MSG_TIME_COUNT, 1000);
                break;
            // In play mode 1 the timer ruler is hidden while recording and shown again on fail or
            // over.
            case ICameraPanelModel.MSG_VIDEO_RECORD_BEGIN:
                mView.hideLoading();
                if (mModel.playMode() == 1) {
                    mView.visiblityTimerRuler(false);
                }
                mView.startRecordRefresh();
                mHandler.sendEmptyMessageDelayed(ICameraPanelModel.MSG_TIME_COUNT, 1000);
                break;
            case ICameraPanelModel.MSG_VIDEO_RECORD_FAIL:
                mView.hideLoading();
                mView.showToast(R.string.fail);
                if (mModel.playMode() == 1) {
                    mView.visiblityTimerRuler(true);
                }
                mView.stopRecordRefresh();
                mHandler.removeMessages(ICameraPanelModel.MSG_TIME_COUNT);
                break;
            case ICameraPanelModel.MSG_VIDEO_RECORD_OVER:
                mView.hideLoading();
                mModel.stopRecordTime();
                mView.showToast(R.string.pps_video_saved);
                mView.stopRecordRefresh();
                if (mModel.playMode() == 1) {
                    mView.visiblityTimerRuler(true);
                }
                mHandler.removeMessages(ICameraPanelModel.MSG_TIME_COUNT);
                break;
            case ICameraPanelModel.MSG_REQUEST_WIFI_SIGNAL:
                mModel.requestWifiSignal();
                break;
            case MSG_HIDE_SCREEN_OPERATE:
                mView.screenToolBarShow(false);
                break;
            case ICameraPanelModel.MSG_UPDATE_WIFI_SIGNAL:
                updateWifiSignalCallback(msg);
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * A non-zero arg1 is treated as failure: talk is stopped and only the P2P link is dropped.
     * When arg1 is 0 nothing happens.
     */
    private void stopPreviewCallback(Message msg) {
        if (msg.arg1 != 0) {
            L.d(TAG, TAG + (String) msg.obj);
            if (mModel.isTalking()) {
                mModel.stopTalk();
            }
            disconnectOnlyP2P();
        }
    }

    /**
     * Every disconnect message shows the connect-failed message and logs msg.obj, whatever arg1
     * holds.
     */
    private void disconnectP2PCallback(Message msg) {
        mView.startErrorVideoLoading(R.string.ipc_errmsg_stream_connectfail);
        L.d(TAG, TAG + (String) msg.obj);
    }

    /**
     * msg.obj holds the day string to play.
     */
    private void handleMsgDateByDataSucc(Message msg) {
        mModel.startPlayback((String) msg.obj);
    }

    /**
     * Acts only in play mode 0. msg.obj is cast to Result and its payload is shown as a string;
     * for example, a payload of 80 becomes "80".
     */
    private void updateWifiSignalCallback(Message msg) {
        if (mModel.playMode() == 0) {
            Result result = (Result) msg.obj;
            mView.updateWifiSignal((result.getObj()) + "");
        }
    }

    public void setConnectState(boolean isconnected) {
        mModel.setConnectState(isconnected);
    }

    public void setVideoScale(int videoWidth, int videoHeight) {
        mModel.setVideoScale(videoWidth, videoHeight);
    }

    /**
     * Status is saved first. If live, talk and recording are stopped before the exit flag is set
     * and preview stops; onResume clears the flag with setNoneFlag.
     */
    public void onPause() {
        mModel.onSaveStatus();
        if (mModel.isLive()) {
            if (mModel.isTalking()) {
                mModel.stopTalk();
            }
            if (mModel.isRecording()) {
                mModel.stopRecord();
            }
            mModel.setExitFlag();
            mModel.stopPreview();
        }
    }

    /**
     * Preview restarts only while still connected. Talk is re-enabled when getTalkStatusOnResume
     * returns true.
     */
    public void onResume() {
        mModel.setNoneFlag();
        if (mModel.isConnect()) {
            mView.startVideoLoading(R.string.ipc_status_stream);
            mModel.startPreview();
            if (mModel.getTalkStatusOnResume()) {
                mModel.enableTalk();
            }
        }
    }

    public void onRestart() {
        isRestart = true;
    }

    /**
     * When connected, only preview restarts; otherwise a full connect runs, and its MSG_CONNECT
     * success leads on to preview.
     */
    public void refresh() {
        if (mModel.isConnect()) {
            mView.startVideoLoading(R.string.ipc_status_stream);
            mModel.startPreview();
        } else {
            mView.startVideoLoading(R.string.ipc_errmsg_stream_connect);
            mModel.connect();
        }
    }

    /**
     * From settings, upgrade success or device removal closes the screen. Any other result with
     * data may carry a new device name.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CAMERA_SETTING) {
            if (resultCode == Constants.RESULT_UPGRADE_SUCC || resultCode == Constants.RESULT_REMOVE_DEVICE) {
                mView.exit();
            } else if (data != null) {
                String newDevName = data.getStringExtra(EXTRA_CAMERA_NAME);
                // The device data and title are reloaded for a non-empty name. The device bean may
                // already carry the new name (the rename changed the shared bean), so it is not
                // compared with it.
                if (!TextUtils.isEmpty(newDevName)) {
                    mModel.updateDeviceBean();
                    mView.updateTitle();
                }
                data.getBooleanExtra("extra_has_formart_sdcard", false);
            }
        }
    }


}
