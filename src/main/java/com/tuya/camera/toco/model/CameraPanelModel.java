/*
 * Panel model for one device that forwards calls to two camera objects. The ITOCOCamera handles
 * connection, live preview, talk, recording and playback; the ISyteNoCamera supplies battery and
 * Wi-Fi signal data. Results come back as CameraNotifyModel events from the SDK event bus, and
 * onEventMainThread turns them into messages on the handler passed to BaseModel. The model also
 * keeps a little state of its own: the playback date, a play mode, a saved talk flag and a
 * record-time counter. onDestroy must be the last call, because it unregisters from the bus and
 * releases both cameras.
 */
package com.tuya.camera.toco.model;

import android.content.Context;
import android.view.Surface;

import com.tuya.camera.camerasdk.ISyteNoCamera;
import com.tuya.camera.camerasdk.SyteNoCameraFactory;
import com.tuya.camera.camerasdk.bean.TimePieceBean;
import com.tuya.camera.camerasdk.event.CameraNotifyEvent;
import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.camera.camerasdk.tocoding.ITOCOCamera;
import com.tuya.camera.camerasdk.tocoding.TOCOCameraManager;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.sdk.TuyaUser;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.utils.MessageUtil;
import com.tuya.camera.utils.TimerFormatCounter;

import java.util.List;

public class CameraPanelModel extends BaseModel implements CameraNotifyEvent, ICameraPanelModel {

    /**
     * Kept so updateDeviceBean can look the device up again.
     */
    private String mDevId;
    private DeviceBean mDeviceBean;
    private ITOCOCamera mTOCOCamera;
    private ISyteNoCamera mSyteNoCamera;


    /**
     * Log tag,输出日志的标记
     */
    private static final String TAG = "CameraPanelModel";
    protected TimerFormatCounter mTimerFormatCounter;
    /**
     * Set only by onSaveStatus and cleared by onDestroy; getTalkStatusOnResume returns it.
     */
    private boolean talkStatus;
    /**
     * Null until startPlayback stores a day. playbackVideoSeek reuses it, so a seek made before
     * any startPlayback passes null as the date.
     */
    private String currentDate = null;
    /**
     * -1 until a preview START event arrives, which sets it to 0 whether the preview succeeded or
     * failed. Nothing in this class sets any other value.
     */
    private int mode = -1;

    public CameraPanelModel(Context ctx, SafeHandler handler, String devId) {
        super(ctx, handler);
        mDevId = devId;
        // The device bean is read once here. getProductId and getDeviceName use this cached copy
        // until updateDeviceBean replaces it.
        mDeviceBean = TuyaUser.getDeviceInstance().getDev(devId);

        // Registration means bus events are delivered to onEventMainThread; onDestroy undoes it.
        TuyaSmartSdk.getEventBus().register(this);
        mTOCOCamera = TOCOCameraManager.generateTOCOCamera(ctx, mDeviceBean);
        mSyteNoCamera = SyteNoCameraFactory.generateSyteNoCamera(mDeviceBean);

        mTimerFormatCounter = new TimerFormatCounter();

    }

    @Override
    public boolean isConnect() {
        return mTOCOCamera.isConnect();
    }

    @Override
    public void setConnectState(boolean isconnected) {
        mTOCOCamera.setConnectState(isconnected);
    }

    @Override
    public int playMode() {
        return mode;
    }

    /**
     * Reloads the device bean by ID, so later name and product-ID reads see changes made after
     * construction.
     */
    @Override
    public void updateDeviceBean() {
        mDeviceBean = TuyaUser.getDeviceInstance().getDev(mDevId);
    }

    @Override
    public String getProductId() {
        return mDeviceBean.getProductId();
    }

    @Override
    public String getDeviceName() {
        return mDeviceBean.getName();
    }

    /**
     * Snapshots the camera's current talk state; getTalkStatusOnResume later returns that
     * snapshot.
     */
    @Override
    public void onSaveStatus() {
        talkStatus = mTOCOCamera.isTalking();
    }

    @Override
    public boolean getTalkStatusOnResume() {
        return talkStatus;
    }

    @Override
    public void connect() {
        // The null check makes this a no-op once onDestroy has cleared the camera. The other
        // guarded forwards below follow the same pattern.
        if (mTOCOCamera != null) {
            mTOCOCamera.connect();
        }
    }

    @Override
    public void disconnect() {
        if (mTOCOCamera != null) {
            mTOCOCamera.disconnect();
        }
    }

    @Override
    public void disconnectOnlyP2P() {
        if (mTOCOCamera != null) {
            mTOCOCamera.disconnectOnlyP2P();
        }
    }


    @Override
    public void startPreview() {

        if (mTOCOCamera != null) {
            mTOCOCamera.startPlay();
        }
    }

    @Override
    public void stopPreview() {
        if (mTOCOCamera != null) {
            mTOCOCamera.stopPlay();
        }
    }

    @Override
    public void onChangeSurface(Surface surface) {
        if (mTOCOCamera != null) {
            mTOCOCamera.setSurface(surface);
        }
    }


    @Override
    public void stopTalk() {
        if (mTOCOCamera != null) {
            mTOCOCamera.stopTalk();
        }
    }

    @Override
    public void enableTalk() {
        if (mTOCOCamera != null) {
            mTOCOCamera.startTalk();
        }
    }

    @Override
    public boolean isTalking() {
        if (mTOCOCamera != null) {
            return mTOCOCamera.isTalking();
        }
        return false;
    }

    @Override
    public boolean isLive() {
        return mTOCOCamera.isLive();
    }

    @Override
    public boolean isRecording() {
        return mTOCOCamera.isRecording();
    }

    @Override
    public void stopRecord() {
        mTOCOCamera.stopRecord();
    }

    @Override
    public boolean isPlayBack() {
        return mTOCOCamera.isPlayback();
    }

    @Override
    public void stopPlayback() {
        if (mTOCOCamera != null) {
            mTOCOCamera.stopPlayRec();
        }
    }


    /**
     * The day is stored before the call so that later seeks can reuse it. "0" goes as the second
     * argument, the slot that playbackVideoSeek fills with its own argument.
     */
    @Override
    public void startPlayback(String day) {
        currentDate = day;
        if (mTOCOCamera != null) {
            mTOCOCamera.startPlayRec(day, "0");
        }
    }

    /**
     * Sends the stored playback date together with the given value, so the seek stays within the
     * day passed to the last startPlayback.
     */
    @Override
    public void playbackVideoSeek(String day) {
        if (mTOCOCamera != null) {
            mTOCOCamera.startPlayRec(currentDate, day);
        }
    }

    @Override
    public List<TimePieceBean> getPlaybackDataDayCache() {

        return null ;
    }

    /**
     * Returns false once onDestroy has released the camera.
     */
    @Override
    public boolean checkPlaybackDay(String date) {
        return mTOCOCamera != null ? mTOCOCamera.checkRecDateCache(date) : false;
    }

    @Override
    public void getRecPlaybackDayTimes(String day) {
        if (mTOCOCamera != null) {
            mTOCOCamera.getRecDayList(day);
        }
    }


    @Override
    public boolean isSupportElectric() {
        return mSyteNoCamera.isSupportElectric();
    }

    @Override
    public int getElectricValue() {
        return (int) mSyteNoCamera.getElectricValue();
    }

    /**
     * Resets the record-time counter that addRecordTimeCount advances.
     */
    @Override
    public void stopRecordTime() {
        mTimerFormatCounter.reset();
    }
    @Override
    public void setVideoScale(int height, int width) {
        mTOCOCamera.setToco_scale(height, width);
    }


    /**
     * Each call adds one second. The text from getCurrentRecordTime matches real time only if the
     * caller calls this once per elapsed second.
     */
    @Override
    public void addRecordTimeCount() {
        mTimerFormatCounter.addSecond();
    }

    @Override
    public String getCurrentRecordTime() {
        return mTimerFormatCounter.getTime();
    }

    @Override
    public void requestWifiSignal() {
        mSyteNoCamera.requestWifiSignal();
    }

    /**
     * Sorts bus events by action. TALK goes to a handler that does nothing, and actions not listed
     * here are dropped.
     */
    @Override
    public void onEventMainThread(CameraNotifyModel model) {
        L.d(TAG, "CameraNotifyModel " + model.toString());
        switch (model.getAction()) {
            case CONNECT:
                connectEventDeal(model);
                break;
            case PREVIEW:
                previewEventDeal(model);
                break;
            case TALK:
                talkEventDeal(model);
                break;

            case RECORD:
                recordEventDeal(model);
                break;
            case WIFI_SIGNAL:
                parseWifiSignal(model);
                break;

            default:
                break;
        }

    }

    private void parseWifiSignal(CameraNotifyModel model) {
        if (model.getObj() != null) {
            // Any non-null object is turned into text and given a percent sign, so a value of 75
            // is reported as "75%". Events with a null object send nothing.
            String signal = String.valueOf(model.getObj());
            resultSuccess(MSG_UPDATE_WIFI_SIGNAL, signal + "%");
        }
    }

    /**
     * For a start event, status 1 means recording began and status 2 means it failed. For a stop
     * event, only status 1 sends a message, carrying the event's object; other stop statuses are
     * ignored.
     */
    private void recordEventDeal(CameraNotifyModel model) {
        switch (model.getSubAction()) {
            case START:
                switch (model.getStatus()) {
                    case 1:
                        mHandler.sendEmptyMessage(MSG_VIDEO_RECORD_BEGIN);
                        break;
                    case 2:
                        mHandler.sendEmptyMessage(MSG_VIDEO_RECORD_FAIL);
                        break;
                    default:
                        break;
                }
                break;

            case STOP:
                switch (model.getStatus()) {
                    case 1:
                        mHandler.sendMessage(MessageUtil.getMessage(MSG_VIDEO_RECORD_OVER, model.getObj()));
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;

        }
    }

    /**
     * Status 1 means success and status 2 means failure. The sub-action tells whether it was a
     * connect (START) or a disconnect (OVER). A connect failure carries the event's error message.
     * A disconnect sends 0 after success and 1 after failure.
     */
    private void connectEventDeal(CameraNotifyModel model) {

        switch (model.getStatus()) {
            case 1:
                if (model.getSubAction() == CameraNotifyModel.SUB_ACTION.START) {
                    mHandler.sendMessage(MessageUtil.getMessage(MSG_CONNECT, ARG1_OPERATE_SUCCESS));
                } else if (model.getSubAction() == CameraNotifyModel.SUB_ACTION.OVER) {
                    mHandler.sendMessage(MessageUtil.getMessage(MSG_DISCONNECT, 0));
                }
                break;
            case 2:
                if (model.getSubAction() == CameraNotifyModel.SUB_ACTION.START) {
                    mHandler.sendMessage(MessageUtil.getMessage(MSG_CONNECT, ARG1_OPERATE_FAIL, model.getErrorMsg()));
                } else if (model.getSubAction() == CameraNotifyModel.SUB_ACTION.OVER) {
                    mHandler.sendMessage(MessageUtil.getMessage(MSG_DISCONNECT, 1));
                }
                break;
            default:
                break;
        }
    }

    /**
     * The mode is set to 0 on any START before the status is checked, so a failed preview start
     * also sets it. A STOP event leaves the mode as it is.
     */
    private void previewEventDeal(CameraNotifyModel model) {
        if (model.getSubAction() == CameraNotifyModel.SUB_ACTION.START) {
            mode = 0;
            switch (model.getStatus()) {
                case 1:
                    mHandler.sendMessage(MessageUtil.getMessage(MSG_PLAY_LIVE, ARG1_OPERATE_SUCCESS));
                    break;
                case 2:
                    mHandler.sendMessage(MessageUtil.getMessage(MSG_PLAY_LIVE, ARG1_OPERATE_FAIL, model.getErrorMsg()));
                    break;
                default:
                    break;
            }
        } else if (model.getSubAction() == CameraNotifyModel.SUB_ACTION.STOP) {
            // Stopping sends 0 on success, and 1 with the error message on failure, in the same
            // way as a disconnect.
            switch (model.getStatus()) {
                case 1:
                    mHandler.sendMessage(MessageUtil.getMessage(MSG_STOP_LIVE, 0));
                    break;
                case 2:
                    mHandler.sendMessage(MessageUtil.getMessage(MSG_STOP_LIVE, 1, model.getErrorMsg()));
                    break;
                default:
                    break;
            }
        }
    }

    private void talkEventDeal(CameraNotifyModel model) {

    }

    /**
     * 设置本地录像时退出状态
     */
    @Override
    public void setExitFlag() {
        mTOCOCamera.setExitFlag();
    }

    @Override
    public void setNoneFlag() {
        mTOCOCamera.setNoneFlag();
    }
    /**
     * Unregistering first stops bus events from reaching this model while its cameras are being
     * released. Every later call to an unguarded forward has no camera behind it.
     */
    @Override
    public void onDestroy() {
        TuyaSmartSdk.getEventBus().unregister(this);
        TOCOCameraManager.getInstance().onDestroyTOCOCamera();
        SyteNoCameraFactory.onDestroySyteNoCamera();
        mTOCOCamera = null;
        mSyteNoCamera = null;
        // Clearing the flag means a later getTalkStatusOnResume reports not talking.
        talkStatus = false;
    }

}
