/*
 * Backs the live-view control board for one camera. It builds the panel's function entries, routes
 * button ids to them and forwards live, playback, recording, talk and snapshot commands to the
 * camera. It also turns the camera's event-bus notifications into SafeHandler messages. The
 * function entries and the model share one camera object, so entry statuses reflect the same
 * connection and recording state. mode and currentDate are filled in from events and by
 * checkPlaybackDay, then read by playMode, startPlayback and getRecPlaybackDayTimes. The
 * constructor registers on the event bus, and onDestroy must unregister it.
 */
package com.tuya.camera.toco.model;

import android.content.Context;

import com.tuya.camera.camerasdk.event.CameraNotifyEvent;
import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.camera.camerasdk.tocoding.ITOCOCamera;
import com.tuya.camera.camerasdk.tocoding.TOCOCameraManager;
import com.tuya.camera.bean.ControlFuncBean;
import com.tuya.camera.toco.func.panel.CutFunc;
import com.tuya.camera.toco.func.panel.IPanelFunc;
import com.tuya.camera.toco.func.panel.PlayBackFunc;
import com.tuya.camera.toco.func.panel.RecordFunc;
import com.tuya.camera.toco.func.panel.TalkFunc;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.TuyaUser;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.utils.MessageUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ControlBoardModel extends BaseModel implements CameraNotifyEvent, IControlBoardModel {

    public final static int MSG_BLUB_CLICK = 91298;
    public final static int MSG_GOTO_CLOUD = 91292;
    public final static int MSG_GOTO_MONITION_MONITOR_ACTIVITY = 91297;
    public final static int MSG_PLAYBACK_CLICK = 91299;
    public final static int MSG_PTZ_CLICK = 91296;
    public final static int MSG_RECORD_CLICK = 91294;
    public final static int MSG_SHOW_CLANDER = 91291;
    public final static int MSG_SHOW_PTZ = 91290;
    public final static int MSG_SNAP_CLICK = 91295;
    public final static int MSG_TALK_CLICK = 91293;


    /**
     * Preview functions in a fixed order. The beans from getPreviewFuncList and the matching in
     * onFuncClick follow this order.
     */
    private List<IPanelFunc> mPreviewFuncList;

    private DeviceBean mDeviceBean;
    private ITOCOCamera mSyteNoCamera;

    /**
     * Starts at -1 and stays there until the first preview or playback START event arrives.
     */
    private int mode = -1; //0 预览状态，1 回放状态

    /**
     * Day used for playback, in yyyyMMdd form. checkPlaybackDay fills it with today's date, or a
     * successful REQUEST_DAY_DATE reply fills it with the device's date.
     */
    private String currentDate = null;


    public ControlBoardModel(Context context, SafeHandler handler, String devId) {
        super(context, handler);
        mDeviceBean = TuyaUser.getDeviceInstance().getDev(devId);
        // The camera is created before initPreviewList, because every function entry is built
        // around it.
        mSyteNoCamera = TOCOCameraManager.getInstance().generateTOCOCamera(context, mDeviceBean);
        initPreviewList();

        TuyaSdk.getEventBus().register(this);
    }


    /**
     * Clears any existing entries before adding, so calling this again does not duplicate
     * functions.
     */
    private void initPreviewList() {
        if (mPreviewFuncList == null) {
            mPreviewFuncList = new ArrayList<>();
        } else mPreviewFuncList.clear();

        mPreviewFuncList.add(new TalkFunc(mSyteNoCamera));
        mPreviewFuncList.add(new RecordFunc(mSyteNoCamera));
        mPreviewFuncList.add(new CutFunc(mSyteNoCamera));
        mPreviewFuncList.add(new PlayBackFunc(mSyteNoCamera));
    }


    /**
     * Statuses are written onto the shared function objects, so they persist between calls. The
     * result is empty when isPreview is false. When disconnected, every entry becomes UN_ENABLE.
     * When connected and recording, every entry except RecordFunc becomes UN_ENABLE, and
     * RecordFunc keeps whatever status it already had. When connected and idle, every entry
     * becomes UN_SELECT.
     */
    private List<ControlFuncBean> generateControlBeanList(List<IPanelFunc> list, boolean isPreview) {
        List<ControlFuncBean> beanList = new ArrayList<>();
        if (isPreview) {
            if (!isConnected()) {
                for (IPanelFunc func : list) {
                    func.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                    beanList.add(func.getControlBean());
                }
            } else {
                if (isRecording())
                    for (IPanelFunc func : list) {
                        if (!(func instanceof RecordFunc)) {
                            func.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                        }
                        beanList.add(func.getControlBean());
                    }
                else {
                    for (IPanelFunc func : list) {
                        func.setStatus(ControlFuncBean.STATUS.UN_SELECT);
                        beanList.add(func.getControlBean());
                    }
                }
            }
        }


        return beanList;
    }


    @Override
    public void onFuncClick(String id) {
        // Loops over a copy, so changes to mPreviewFuncList made while a function operates cannot
        // disturb the iteration.
        List<IPanelFunc> list = new ArrayList<>();
        list.addAll(mPreviewFuncList);
        for (IPanelFunc func : list) {
            // Matching is by suffix: the first function whose ID ends the clicked id handles it
            // and receives the full id. If none matches, nothing happens, and a null id throws.
            if (id.endsWith(func.getID())) {
                func.onOperate(id, mHandler);
                break;
            }
        }
    }

    @Override
    public void startLive() {
        if (null != mSyteNoCamera) {
            mSyteNoCamera.startPlay();
        }
    }

    @Override
    public void stopLive() {
        if (null != mSyteNoCamera) {
            mSyteNoCamera.stopPlay();
        }
    }

    @Override
    public void stopPlayback() {
        if (null != mSyteNoCamera) {
            mSyteNoCamera.stopPlayRec();
        }
    }

    @Override
    public void startPlayback() {
        if (null != mSyteNoCamera) {
            // Always starts at time "0" of currentDate. currentDate is null until checkPlaybackDay
            // or a successful day reply has set it.
            mSyteNoCamera.startPlayRec(currentDate, "0");
        }
    }

    public boolean checkPlaybackDay() {
        // When no day is chosen yet, today's date in the default time zone is formatted as eight
        // digits (year, month, day) and kept for later calls. The camera then checks whether that
        // day is in its record-date cache.
        if (currentDate == null) {
            Date date = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            currentDate = dateFormat.format(date);
        }
        return mSyteNoCamera.checkRecDateCache(currentDate);
    }

    @Override
    public void getRecPlaybackMonthDays() {
        Map<String, List<String>> map = mSyteNoCamera.getPlaybackDataMonthCache();
        // Same cache-or-request pattern as the playback model, except that both the immediate path
        // and a successful reply post MSG_DATA_DATE.
        if (map.isEmpty()) {
            mSyteNoCamera.getRecDateList();
        } else {
            mHandler.sendEmptyMessage(ICameraPanelModel.MSG_DATA_DATE);
        }
    }

    @Override
    public Map<String, List<String>> getRecPlaybackMonthDaysCache() {
        return mSyteNoCamera.getPlaybackDataMonthCache();
    }

    @Override
    public int playMode() {
        return mode;
    }

    @Override
    public void getRecPlaybackDayTimes() {
        // Sends a request only. The result arrives as a REQUEST_DAY_DATE event, which updates
        // currentDate on success.
        mSyteNoCamera.getRecDayList(currentDate);
    }

    @Override
    public boolean isPlayBack() {
        return mSyteNoCamera.isPlayback();
    }

    @Override
    public void stopVideoRecord() {
        if (null != mSyteNoCamera) {
            mSyteNoCamera.stopRecord();
        }
    }

    @Override
    public void startVideoRecord(String videoPath, String name) {
        if (null != mSyteNoCamera) {

            // For example, videoPath "dir" and name "clip" give "dir/clip.mp4".
            String path = videoPath + "/" + name + ".mp4";

            mSyteNoCamera.startRecord(path);
        }
    }

    @Override
    public void enableTalk() {
        if (null != mSyteNoCamera) {
            // Toggles talk: stops it if it is running, otherwise starts it.
            if (mSyteNoCamera.isTalking()) {
                mSyteNoCamera.stopTalk();
            } else {
                mSyteNoCamera.startTalk();
            }
        }
    }

    @Override
    public void snapShot(String path) {
        if (null != mSyteNoCamera) {
            mSyteNoCamera.snapShot(path);
        }
    }

    private boolean isConnected() {
        return mSyteNoCamera.isConnect();
    }


    @Override
    public boolean isTalking() {
        return mSyteNoCamera.isTalking();
    }

    @Override
    public boolean isRecording() {
        return mSyteNoCamera.isRecording();
    }

    @Override
    public boolean isLive() {
        return mSyteNoCamera.isLive();
    }

    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {

        // Only these six actions are handled; any other notification is ignored.
        switch (cameraNotifyModel.getAction()) {
            case CONNECT:
                connectEventDeal(cameraNotifyModel);
                break;
            case PREVIEW:
                previewEventDeal(cameraNotifyModel);
                break;
            case TALK:
                talkEventDeal(cameraNotifyModel);
                break;
            case SNAP:
                snapEventDeal(cameraNotifyModel);
                break;
            case RECORD:
                recordEventDeal(cameraNotifyModel);
                break;
            case PLAYBACK_DATA:
                playbackEventDeal(cameraNotifyModel);
                break;
        }
    }

    // event status: 1 success, 2 failure
    private void playbackEventDeal(CameraNotifyModel cameraNotifyModel) {
        switch (cameraNotifyModel.getSubAction()) {
            case START:
                // Any playback START event sets mode to 1, whatever its status.
                mode = 1;
                break;
            case REQUEST_DAY_DATE:
                switch (cameraNotifyModel.getStatus()) {
                    case 1:
                        // Success stores the device's date for later day and playback calls.
                        // Failure posts no message.
                        currentDate = (String) cameraNotifyModel.getObj();
                        break;
                    case 2:
                        break;
                }
                break;
            case REQUEST_MONTH_DATE:
                switch (cameraNotifyModel.getStatus()) {
                    case 1:
                        // Only success is reported; a failed month request posts nothing.
                        mHandler.sendEmptyMessage(ICameraPanelModel.MSG_DATA_DATE);
                        break;
                    case 2:
                        break;
                }
                break;
        }
    }

    private void recordEventDeal(CameraNotifyModel cameraNotifyModel) {

        switch (cameraNotifyModel.getSubAction()) {
            case START:
                switch (cameraNotifyModel.getStatus()) {
                    case 1:
                        mHandler.sendEmptyMessage(ICameraPanelModel.MSG_VIDEO_RECORD_BEGIN);
                        break;
                    case 2:
                        mHandler.sendEmptyMessage(ICameraPanelModel.MSG_VIDEO_RECORD_FAIL);
                        break;
                }
                break;
            case STOP:
                switch (cameraNotifyModel.getStatus()) {
                    case 1:
                        mHandler.sendMessage(MessageUtil.getMessage(ICameraPanelModel.MSG_VIDEO_RECORD_OVER, cameraNotifyModel.getObj()));
                        break;
                    // A failed stop posts no message.
                    case 2:

                        break;
                }
                break;
        }
    }

    private void snapEventDeal(CameraNotifyModel cameraNotifyModel) {
        // Both outcomes send MSG_SCREENSHOT with the result flag in arg1 and the event object as
        // payload.
        switch (cameraNotifyModel.getStatus()) {
            case 1:
                mHandler.sendMessage(MessageUtil.getMessage(ICameraPanelModel.MSG_SCREENSHOT, ICameraPanelModel.ARG1_OPERATE_SUCCESS, cameraNotifyModel.getObj()));
                break;
            case 2:
                mHandler.sendMessage(MessageUtil.getMessage(ICameraPanelModel.MSG_SCREENSHOT, ICameraPanelModel.ARG1_OPERATE_FAIL, cameraNotifyModel.getObj()));
                break;
        }
    }


    private void talkEventDeal(CameraNotifyModel cameraNotifyModel) {
        switch (cameraNotifyModel.getSubAction()) {
            case START:
                switch (cameraNotifyModel.getStatus()) {
                    // Statuses 0 and 2 both count as failure for talk start and stop, and a NONE
                    // sub-action is reported as a failure too.
                    case 0:
                        mHandler.sendEmptyMessage(ICameraPanelModel.MSG_TALK_BACK_FAIL);
                        break;
                    case 1:
                        mHandler.sendEmptyMessage(ICameraPanelModel.MSG_TALK_BACK_BEGIN);
                        break;
                    case 2:
                        mHandler.sendEmptyMessage(ICameraPanelModel.MSG_TALK_BACK_FAIL);
                        break;
                }
                break;
            case STOP:
                switch (cameraNotifyModel.getStatus()) {
                    case 0:
                        mHandler.sendEmptyMessage(ICameraPanelModel.MSG_TALK_BACK_FAIL);
                        break;
                    case 1:
                        mHandler.sendEmptyMessage(ICameraPanelModel.MSG_TALK_BACK_OVER);
                        break;
                    case 2:
                        mHandler.sendEmptyMessage(ICameraPanelModel.MSG_TALK_BACK_FAIL);
                        break;
                }
                break;
            case NONE:
                mHandler.sendEmptyMessage(ICameraPanelModel.MSG_TALK_BACK_FAIL);
                break;
        }
    }

    private void previewEventDeal(CameraNotifyModel cameraNotifyModel) {
        if (cameraNotifyModel.getSubAction() == CameraNotifyModel.SUB_ACTION.START) {

            // mode becomes 0 on any preview START event, before its status is checked.
            mode = 0;

            switch (cameraNotifyModel.getStatus()) {
                case 0:
                    // On failure arg1 is ARG1_OPERATE_FAIL and the error message the payload; on
                    // success arg1 is ARG1_OPERATE_SUCCESS.
                    mHandler.sendMessage(MessageUtil.getMessage(ICameraPanelModel.MSG_PLAY_LIVE, ICameraPanelModel.ARG1_OPERATE_FAIL, cameraNotifyModel.getErrorMsg()));
                    break;
                case 1:
                    mHandler.sendMessage(MessageUtil.getMessage(ICameraPanelModel.MSG_PLAY_LIVE, ICameraPanelModel.ARG1_OPERATE_SUCCESS));
                    break;
                case 2:
                    mHandler.sendMessage(MessageUtil.getMessage(ICameraPanelModel.MSG_PLAY_LIVE, ICameraPanelModel.ARG1_OPERATE_FAIL, cameraNotifyModel.getErrorMsg()));
                    break;
            }
        }
    }

    private void connectEventDeal(CameraNotifyModel cameraNotifyModel) {
        // Statuses other than 1 and 2 post nothing.
        switch (cameraNotifyModel.getStatus()) {
            case 1:
                mHandler.sendMessage(MessageUtil.getMessage(ICameraPanelModel.MSG_CONNECT, ICameraPanelModel.ARG1_OPERATE_SUCCESS));
                break;
            case 2:
                mHandler.sendMessage(MessageUtil.getMessage(ICameraPanelModel.MSG_CONNECT, ICameraPanelModel.ARG1_OPERATE_FAIL, cameraNotifyModel.getErrorMsg()));
                break;
        }
    }

    @Override
    public List<ControlFuncBean> getPreviewFuncList() {
        // Statuses are recomputed from the camera's current connection and recording state on
        // every call.
        return generateControlBeanList(mPreviewFuncList, true);
    }

    @Override
    public void onDestroy() {
        // Undoes the constructor's event-bus registration, so no further notifications reach this
        // instance.
        TuyaSdk.getEventBus().unregister(this);
    }
}
