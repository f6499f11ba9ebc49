/*
 * Drives playback of recorded video for one camera device. The constructor looks the device up by
 * id, gets a camera object from the camera manager and listens on the SDK event bus for that
 * camera's notifications. Calls such as startPlayback, getRecPlaybackMonthDaysCache and
 * getCurrentDaysTime either answer from the camera's caches or send a request to the device. The
 * device's reply arrives later through onEventMainThread, which turns it into messages on the
 * SafeHandler. The selected day (currentDate) and the last start time are shared between these
 * calls, so set a date before reading day lists or starting playback, and call onDestroy to undo
 * the registration.
 */
package com.tuya.camera.toco.model;

import android.content.Context;
import android.view.Surface;

import com.tuya.camera.camerasdk.bean.RecTimePiecesBean;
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

import java.util.List;
import java.util.Map;

public class CameraPlaybackModel extends BaseModel implements CameraNotifyEvent, ICameraPlaybackModel {

    private final static String TAG = "CameraPlaybackModel";

    /**
     * Values held in currentState: PLAY_OVER after a successful stop event and PLAY_START after a
     * successful start event.
     */
    public final static int PLAY_OVER = 0;
    public final static int PLAY_START = 1;

    private ITOCOCamera mTOCOCamera;
    private DeviceBean mDeviceBean;
    private String mDevId;

    /**
     * Day key for the camera's day cache and for every startPlayRec call. setCurrentDate sets it,
     * and a successful REQUEST_DAY_DATE reply overwrites it.
     */
    private String currentDate = null;
    /**
     * Start time from the last startPlayback call, replayed by resumePlayback.
     */
    private String currentTime = null;
    /**
     * Stays -1 until the first successful playback start or stop event arrives.
     */
    private int currentState = -1;

    public CameraPlaybackModel(Context context, SafeHandler handler, String devId) {
        super(context, handler);
        mDevId = devId;
        mDeviceBean = TuyaUser.getDeviceInstance().getDev(devId);
        mTOCOCamera = TOCOCameraManager.generateTOCOCamera(context, mDeviceBean);
        // Registration makes onEventMainThread receive camera notifications until onDestroy
        // unregisters this instance.
        TuyaSmartSdk.getEventBus().register(this);
    }

    public boolean isConnect() {
        return mTOCOCamera.isConnect();
    }

    @Override
    public void connect() {
        mTOCOCamera.connect();
    }

    @Override
    public String getDeviceName() {
        return mDeviceBean.getName();
    }

    @Override
    public String getProductId() {
        return mDeviceBean.getProductId();
    }

    @Override
    public void onDestroy() {
        TuyaSmartSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        L.d(TAG, "CameraNotifyModel " + cameraNotifyModel.toString());
        // Only PLAYBACK_DATA, IFRAME and CONNECT are acted on; any other action is only logged.
        switch (cameraNotifyModel.getAction()) {
            case PLAYBACK_DATA:
                playbackEventDeal(cameraNotifyModel);
                break;
            case IFRAME:
                playbackIframe(cameraNotifyModel);
                break;
            case CONNECT:
                // Only a connection START reply matters here. Status 1 means connected, so the
                // month day list is loaded next; any other status is reported to the handler as a
                // playback failure.
                if (cameraNotifyModel.getSubAction() == CameraNotifyModel.SUB_ACTION.START) {
                    if (cameraNotifyModel.getStatus() == 1) {
                        getRecPlaybackMonthDaysCache();
                    } else {
                        mHandler.sendEmptyMessage(ICameraPanelModel.MSG_VIDEO_PLAY_FAIL);
                    }
                }
                break;
        }
    }

    private void playbackIframe(CameraNotifyModel notifyModel) {
        mHandler.sendEmptyMessage(ICameraPanelModel.MSG_PLAYBACK_IFRAME);
    }

    @Override
    public void startPlayback(String time) {
        if (null != mTOCOCamera) {
            currentTime = time;
            // currentDate is passed as it stands, so it should already be set. The outcome comes
            // back later as a PLAYBACK_DATA START event.
            mTOCOCamera.startPlayRec(currentDate, time);
        }
    }

    @Override
    public void resumePlayback() {
        if (null != mTOCOCamera) {
            // Restarts at the remembered date and time. Before any startPlayback call, currentTime
            // is still null and is passed as is.
            mTOCOCamera.startPlayRec(currentDate, currentTime);
        }
    }

    @Override
    public int getCurrentState() {
        return currentState;
    }

    @Override
    public String getCurrentTime() {
        return currentDate;
    }

    @Override
    public List<RecTimePiecesBean> getPlaybackDataDayCache() {
        // Reads the camera's day cache keyed by date. The result is null when there is no camera
        // or no entry for currentDate.
        if (null != mTOCOCamera) {
            Map map = mTOCOCamera.getPlaybackDataDayCache();
            return (List<RecTimePiecesBean>) map.get(currentDate);
        }
        return null;
    }

    @Override
    public void getRecPlaybackMonthDaysCache() {
        Map<String, List<String>> map = mTOCOCamera.getPlaybackDataMonthCache();
        // With an empty month cache the device is asked, and its REQUEST_MONTH_DATE reply later
        // posts MSG_DATA_DATE_BY_MONTH_SUC or MSG_DATA_DATE_BY_MONTH_FAIL. With a filled cache the
        // same success message is posted at once, so the receiver handles both paths alike.
        if (map.isEmpty()) {
            mTOCOCamera.getRecDateList();
        } else {
            mHandler.sendEmptyMessage(ICameraPanelModel.MSG_DATA_DATE_BY_MONTH_SUC);
        }
    }

    @Override
    public Map<String, List<String>> getDataDaysMap() {
        return mTOCOCamera.getPlaybackDataMonthCache();
    }

    @Override
    public void setCurrentDate(String date) {
        currentDate = date;
    }

    @Override
    public void getCurrentDaysTime() {
        Map map = mTOCOCamera.getPlaybackDataDayCache();
        List<RecTimePiecesBean> list = (List<RecTimePiecesBean>) map.get(currentDate);
        // A missing or empty list for currentDate sends a device request whose reply arrives as a
        // REQUEST_DAY_DATE event. A cached list posts the day success message immediately instead.
        if (list == null || list.size() == 0) {
            mTOCOCamera.getRecDayList(currentDate);
        } else
            mHandler.sendEmptyMessage(ICameraPanelModel.MSG_DATA_DATE_BY_DAY_SUCC);
    }

    @Override
    public void onChangeSurface(Surface surface) {
        if (null != mTOCOCamera) {
            mTOCOCamera.setSurface(surface);
        }
    }

    @Override
    public void stopPlayback() {
        // Stops only while the camera reports that playback is running.
        if (mTOCOCamera.isPlayback()) {
            mTOCOCamera.stopPlayRec();
        }
    }

    @Override
    public void setNoneFlag() {
        mTOCOCamera.setNoneFlag();
    }

    // event status: 1 success, 2 failure
    private void playbackEventDeal(CameraNotifyModel cameraNotifyModel) {
        // For START and STOP, currentState changes only on success, and failures send the event's
        // error code as the payload. Statuses other than 1 and 2 post nothing.
        switch (cameraNotifyModel.getSubAction()) {
            case START:
                switch (cameraNotifyModel.getStatus()) {
                    case 1:
                        currentState = PLAY_START;
                        L.d(TAG, "currentState: " + currentState);
                        mHandler.sendMessage(MessageUtil.getMessage(ICameraPanelModel.MSG_VIDEO_PLAY_SUC, cameraNotifyModel.getObj()));
                        break;
                    case 2:
                        mHandler.sendMessage(MessageUtil.getMessage(ICameraPanelModel.MSG_VIDEO_PLAY_FAIL, cameraNotifyModel.getErrorCode()));
                        break;
                }
                break;
            case STOP:
                switch (cameraNotifyModel.getStatus()) {
                    case 1:
                        currentState = PLAY_OVER;
                        L.d(TAG, "currentState: " + currentState);
                        mHandler.sendMessage(MessageUtil.getMessage(ICameraPanelModel.MSG_VIDEO_STOP_SUC, cameraNotifyModel.getObj()));
                        break;
                    case 2:
                        mHandler.sendMessage(MessageUtil.getMessage(ICameraPanelModel.MSG_VIDEO_STOP_FAIL, cameraNotifyModel.getErrorCode()));
                        break;
                }
                break;
            case OVER:
                // End of the recording is posted whatever the event's status.
                mHandler.sendEmptyMessage(ICameraPanelModel.MSG_VIDEO_OVER_SUC);
                break;
            case REQUEST_DAY_DATE:
                switch (cameraNotifyModel.getStatus()) {
                    case 1:
                        // On success currentDate becomes the date in the reply, so later cache
                        // reads and playback use the day the device answered for.
                        currentDate = (String) cameraNotifyModel.getObj();
                        mHandler.sendMessage(MessageUtil.getMessage(ICameraPanelModel.MSG_DATA_DATE_BY_DAY_SUCC, cameraNotifyModel.getObj()));
                        break;
                    case 2:
                        mHandler.sendMessage(MessageUtil.getMessage(ICameraPanelModel.MSG_DATA_DATE_BY_DAY_FAIL, cameraNotifyModel.getErrorCode()));
                        break;
                }
                break;
            case REQUEST_MONTH_DATE:
                switch (cameraNotifyModel.getStatus()) {
                    case 1:
                        mHandler.sendEmptyMessage(ICameraPanelModel.MSG_DATA_DATE_BY_MONTH_SUC);
                        break;
                    case 2:
                        mHandler.sendEmptyMessage(ICameraPanelModel.MSG_DATA_DATE_BY_MONTH_FAIL);
                        break;
                }
                break;
        }
    }
}
