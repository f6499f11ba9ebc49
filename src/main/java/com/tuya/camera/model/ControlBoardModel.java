/*
 * Backs a camera control panel by wrapping one device's camera object. It builds the preview and
 * playback function buttons from that camera's capability flags, and turns camera events from the
 * SDK event bus into handler messages for the view layer. Most commands go straight to the camera,
 * and results come back later through onEventMainThread and its per-action helpers. The function
 * objects in the two lists are shared state: getPreviewFuncList and getPlaybackFuncList rewrite
 * their statuses on each call, and onFuncClick dispatches clicks to them. onDestroy must be called
 * to unregister from the event bus.
 */
package com.tuya.camera.model;

import android.content.Context;
import android.view.SurfaceView;

import com.tuya.camera.camerasdk.bussiness.CameraBusiness;
import com.tuya.camera.bean.ControlFuncBean;
import com.tuya.camera.camerasdk.ISyteNoCamera;
import com.tuya.camera.camerasdk.SyteNoCameraFactory;
import com.tuya.camera.camerasdk.bean.PanelBean;
import com.tuya.camera.camerasdk.bean.TimePieceBean;
import com.tuya.camera.camerasdk.event.CameraNotifyEvent;
import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.camera.camerasdk.mode.PTZDirection;
import com.tuya.camera.func.panel.BlubFunc;
import com.tuya.camera.func.panel.CloudStorageFunc;
import com.tuya.camera.func.panel.CutFunc;
import com.tuya.camera.func.panel.IPanelFunc;
import com.tuya.camera.func.panel.MonitorCheckFunc;
import com.tuya.camera.func.panel.PlaybackDateFunc;
import com.tuya.camera.func.panel.PtzFunc;
import com.tuya.camera.func.panel.RecordFunc;
import com.tuya.camera.func.panel.TalkFunc;
import com.tuya.camera.widget.CalendarManager;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.TuyaUser;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ControlBoardModel extends BaseModel implements CameraNotifyEvent, IControlBoardModel {
    /**
     * Looked up once by device id in the constructor; getDevId and getUUid read from it.
     */
    private DeviceBean mDeviceBean;
    /**
     * Created once by the factory from the device bean. Every capability check, command and cache
     * lookup in this class goes through it.
     */
    private ISyteNoCamera mSyteNoCamera;

    /**
     * These same function instances are rebuilt in place by the init methods, get their status
     * rewritten by generateControlBeanList, and receive clicks from onFuncClick.
     */
    private List<IPanelFunc> mPreviewFuncList;
    private List<IPanelFunc> mPlaybackFuncList;

    /**
     * Used only by getCloudServied and released in onDestroy.
     */
    private final CameraBusiness mCloudBusiness = new CameraBusiness();

    public ControlBoardModel(Context ctx, SafeHandler handler, String devId) {
        super(ctx, handler);

        mDeviceBean = TuyaUser.getDeviceInstance().getDev(devId);
        // The camera must exist before the lists are built, because both init methods query its
        // capability flags. Registering on the bus last means no event reaches the handlers before
        // mSyteNoCamera is set.
        mSyteNoCamera = SyteNoCameraFactory.generateSyteNoCamera(mDeviceBean);
        initPreviewList();
        initPlaybackList();
        TuyaSdk.getEventBus().register(this);
    }

    /**
     * Keeps the same list object, clearing it, and refills it with new function objects in display
     * order. For example, a camera reporting PTZ support but no motion monitor and no bulb gets
     * four entries: Talk, Ptz, Record, Cut.
     */
    private void initPreviewList() {
        if (mPreviewFuncList == null) {
            mPreviewFuncList = new ArrayList<>();
        } else {
            mPreviewFuncList.clear();
        }
        if (mSyteNoCamera.isSupportMotionMonitor())
            mPreviewFuncList.add(new MonitorCheckFunc(mSyteNoCamera));

        mPreviewFuncList.add(new TalkFunc(mSyteNoCamera));
        if (mSyteNoCamera.isSupportPTZ())
            mPreviewFuncList.add(new PtzFunc(mSyteNoCamera, MSG_SHOW_PTZ));
        mPreviewFuncList.add(new RecordFunc(mSyteNoCamera));
        mPreviewFuncList.add(new CutFunc(mSyteNoCamera));
        if (mSyteNoCamera.isSupportBulb())
            mPreviewFuncList.add(new BlubFunc(mSyteNoCamera));
    }

    /**
     * Playback always gets the date, record and cut functions, and cloud storage is appended only
     * when the camera reports support, so the list has three or four entries.
     */
    private void initPlaybackList() {
        if (mPlaybackFuncList == null)
            mPlaybackFuncList = new ArrayList<>();
        else mPlaybackFuncList.clear();


        // These record and cut funcs are separate instances from the ones in the preview list;
        // PlaybackDateFunc and CloudStorageFunc receive the message codes they are built with.
        mPlaybackFuncList.add(new PlaybackDateFunc(mSyteNoCamera, MSG_SHOW_CLANDER));
        mPlaybackFuncList.add(new RecordFunc(mSyteNoCamera));
        mPlaybackFuncList.add(new CutFunc(mSyteNoCamera));
        if (mSyteNoCamera.isSupportCloudStorage())
            mPlaybackFuncList.add(new CloudStorageFunc(mSyteNoCamera, MSG_GOTO_CLOUD));
    }


    /**
     * Sets each function's status as a side effect, then collects its control bean, so the
     * returned beans reflect the camera state at call time. The order of checks matters: recording
     * is tested first and wins over every other condition in both modes.
     */
    private List<ControlFuncBean> generateControlBeanList(List<IPanelFunc> funcList, boolean isPreview) {
        List<ControlFuncBean> list = new ArrayList<ControlFuncBean>();
        if (isPreview) {
            // While recording, RecordFunc keeps whatever status it already had, and every other
            // function is set to UN_ENABLE.
            if (isRecording()) {
                for (IPanelFunc func : funcList) {
                    if (!(func instanceof RecordFunc)) {
                        func.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                    }
                    list.add(func.getControlBean());
                }
            } else {
                // P2P states 4 and 6 disable every preview function; any other state makes all of
                // them UN_SELECT.
                if (currentP2PState() == 4
                        || currentP2PState() == 6) {
                    for (IPanelFunc func : funcList) {
                        func.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                        list.add(func.getControlBean());
                    }
                } else {
                    for (IPanelFunc func : funcList) {
                        func.setStatus(ControlFuncBean.STATUS.UN_SELECT);
                        list.add(func.getControlBean());
                    }
                }
            }
        }

        //该块处于回放状态或者其他状态较少有的
        else {
            if (isRecording()) {
                for (IPanelFunc func : funcList) {
                    if (!(func instanceof RecordFunc)) {
                        func.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                    }
                    list.add(func.getControlBean());
                }
            } else if (IStorageCardModel.NO_SDCARD == stateSDCard()) {
                for (IPanelFunc func : funcList) {
                    func.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                    list.add(func.getControlBean());
                }
            } else if (!isCalenderDate()) {
                for (IPanelFunc func : funcList) {
                    if (!(func instanceof CloudStorageFunc) && !(func instanceof PlaybackDateFunc))
                        func.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                    list.add(func.getControlBean());
                }
            } else {
                // No blocking condition applies, so every playback function becomes UN_SELECT.
                for (IPanelFunc func : funcList) {
                    func.setStatus(ControlFuncBean.STATUS.UN_SELECT);
                    list.add(func.getControlBean());
                }
            }
        }
        return list;
    }

    @Override
    public List<ControlFuncBean> getPreviewFuncList() {
        return generateControlBeanList(mPreviewFuncList, true);
    }

    @Override
    public List<ControlFuncBean> getPlaybackFuncList() {
        return generateControlBeanList(mPlaybackFuncList, false);
    }


    @Override
    public void onDestroy() {
        TuyaSdk.getEventBus().unregister(this);
        mCloudBusiness.onDestroy();
    }

    @Override
    public void playMonitor(SurfaceView msurfaceview) {
        // The surface view argument is not passed on. previewEventDeal is where a PREVIEW START
        // event becomes MSG_PLAY_MONITOR.
        mSyteNoCamera.startPreview();
    }

    @Override
    public void stopPlayMonitor() {
        mSyteNoCamera.stopPreview();
    }


    @Override
    public void startCameraMove(PTZDirection derection) {

    }

    @Override
    public void stopCameraMove() {

    }

    @Override
    public boolean isCameraMoving() {
        return false;
    }

    @Override
    public void startVideoRecord(String path, String fileName) {
        // recordEventDeal is where a RECORD START event becomes MSG_VIDEO_RECORD_BEGIN or
        // MSG_VIDEO_RECORD_FAIL.
        mSyteNoCamera.startRecord(path, fileName);
    }

    @Override
    public void stopVideoRecord() {
        mSyteNoCamera.stopRecord(0);
    }

    @Override
    public void snapShoot(String path, String fileName) {
        mSyteNoCamera.snapShoot(path, fileName);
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
    public void stop() {
        // Pauses playback only when the camera's state is 0 or 1; in any other state the call does
        // nothing.
        if (mSyteNoCamera.currentState() == 0
                || mSyteNoCamera.currentState() == 1)
            mSyteNoCamera.playbackPause(true);
    }


    @Override
    public boolean isSupportPTZ() {
        return false;
    }

    @Override
    public boolean isSupportWifi() {
        return false;
    }

    @Override
    public boolean isMuting() {
        return false;
    }

    @Override
    public boolean isTalkBacking() {
        return mSyteNoCamera.isTalkBacking();
    }

    @Override
    public void addRecordTimeCount() {

    }

    @Override
    public String getCurrentRecordTime() {
        return null;
    }

    @Override
    public void requestCurrentBackDataTime() {

    }

    @Override
    public void requestWifiSignal() {

    }

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public PanelBean generatePanelInitBean() {
        PanelBean panelBean = new PanelBean();
        // The bulb open state is read only for cameras that support a bulb; otherwise the bean
        // keeps its default.
        panelBean.setSupportBulb(mSyteNoCamera.isSupportBulb());

        if (panelBean.isSupportBulb())
            panelBean.setBulbOpen(mSyteNoCamera.isBulbOpen());

        return panelBean;
    }

    @Override
    public void backDataInitInquiry(int year, int month) {
        // On a cache hit for the year-month key, MSG_DATA_DATE is sent at once. On a miss the
        // request goes to the camera, and this method sends nothing to the handler.
        String key = CalendarManager.getYearMonthString(year, month);
        if (mSyteNoCamera.getPlaybackDataMonthCache().containsKey(key))
            mHandler.sendEmptyMessage(ICameraOperateMode.MSG_DATA_DATE);
        else mSyteNoCamera.requestPlaybackDayDateByMonth(year, month);
    }

    @Override
    public void backDataInquiry(int year, int month) {
        // Same cache-or-request logic as backDataInitInquiry.
        String key = CalendarManager.getYearMonthString(year, month);
        if (mSyteNoCamera.getPlaybackDataMonthCache().containsKey(key))
            mHandler.sendEmptyMessage(ICameraOperateMode.MSG_DATA_DATE);
        else mSyteNoCamera.requestPlaybackDayDateByMonth(year, month);
    }

    @Override
    public void backDataInquiryByDay(int year, int month, int day) {
        // There is no cache check, so each call asks the camera. A PLAYBACK_DATA event with
        // sub-action REQUEST_DAY_DATE is turned into the by-day success or failure message in
        // playbackEventDeal.
        mSyteNoCamera.requestPlaybackTimeSliceDataByDay(year, month, day);
    }

    @Override
    public void play(SurfaceView msurfaceview, String data) {
        // The surface view is unused; only the data string goes to the camera.
        mSyteNoCamera.playbackStart(data);
    }


    @Override
    public void operateBulb() {
        // Requests the opposite of the current bulb state. parseBulbSignal then reports the state
        // read back from the camera.
        mSyteNoCamera.enableBulbSwitch(!isBulbOpen());
    }

    @Override
    public void queryTemperature() {

    }

    @Override
    public void queryHumidity() {

    }

    @Override
    public void queryWifiSignal() {

    }

    @Override
    public String getDevId() {
        return mDeviceBean.getDevId();
    }

    @Override
    public String getUUid() {
        return mDeviceBean.getUuid();
    }


    public int currentP2PState() {
        // Raw state number from the camera; generateControlBeanList treats 4 and 6 as disabling
        // the whole preview panel.
        return mSyteNoCamera.currentP2pState();
    }


    @Override
    public int stateSDCard() {
        // a camera without the SD status point reads as one without a card (5)
        return mSyteNoCamera.isSupportSDcardStatus() ? (int) mSyteNoCamera.getSDCardStatusValue() : IStorageCardModel.NO_SDCARD;
    }

    @Override
    public boolean isCalenderDate() {
        return mSyteNoCamera.isCalenderDate();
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
    public Map<String, List<String>> getBackDataCache() {

        return null;
    }

    @Override
    public List<TimePieceBean> getBackDataTimePiece(String dayKey) {
        // Map.get gives null when no time slices are cached under that day key.
        return mSyteNoCamera.getPlaybackDataDayCache().get(dayKey);
    }

    @Override
    public boolean isCurrentDataBackDataStart(int year, int month, int day) {
        // Returns true only when the day cache holds a non-empty slice list under the
        // CalendarManager day key. An empty cache, a missing key or an empty list all give false.
        Map<String, List<TimePieceBean>> timePieceBeanMap = mSyteNoCamera.getPlaybackDataDayCache();
        if (!timePieceBeanMap.isEmpty()) {
            String key = CalendarManager.getDayString(year, month, day);
            List<TimePieceBean> list = timePieceBeanMap.get(key);
            if (list != null && !list.isEmpty())
                return true;
            else return false;
        } else return false;
    }

    @Override
    public boolean isRecording() {
        return mSyteNoCamera.isRecording();
    }

    private boolean isBulbOpen() {
        return mSyteNoCamera.isBulbOpen();
    }

    @Override
    public boolean hasBackDataCache() {
        return false;
    }

    @Override
    public void clearBackDataCache() {

    }

    /**
     * Asks the cloud for the camera's cloud storage service; its status ("running", "release",
     * ...) comes back as MSG_GET_CLOUD_SERVIED_SUCC, a failure as MSG_GET_CLOUD_SERVIED_FAIL.
     */
    @Override
    public void getCloudServied(String uuid, String userId) {
        mCloudBusiness.getCloudStorageStatus(uuid, userId, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse response, String status, String apiName) {
                resultError(MSG_GET_CLOUD_SERVIED_FAIL, response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, String status, String apiName) {
                resultSuccess(MSG_GET_CLOUD_SERVIED_SUCC, status);
            }
        });
    }

    @Override
    public void updateDataPreviewList() {
        // Rebuilds the list from the camera's current capability flags. Statuses are applied only
        // on the next getPreviewFuncList call.
        initPreviewList();
    }

    @Override
    public void updateDataPlayBackList() {
        // Rebuilds the playback list, which picks up a change in cloud storage support.
        initPlaybackList();
    }

    /**
     * Of these codes, only the first three are handed to function objects in this class: to
     * PtzFunc, PlaybackDateFunc and CloudStorageFunc.
     */
    public static final int MSG_SHOW_PTZ = 91290;
    public static final int MSG_SHOW_CLANDER = 91291;
    public static final int MSG_GOTO_CLOUD = 91292;
    public static final int MSG_TALK_BACK_CLICK = 91293;
    public static final int MSG_RECORD_CLICK = 91294;
    public static final int MSG_SNAP_CLICK = 91295;
    public static final int MSG_PTZ_CLICK = 91296;
    public static final int MSG_GOTO_MONITION_MONITOR_ACTIVITY = 91297;
    public static final int MSG_BLUB_CLICK = 91298;

    @Override
    public void onFuncClick(String id) {
        // Preview functions are searched before playback ones and the loop stops at the first
        // match, so when functions from both lists match, the preview one handles the click.
        // Matching uses endsWith, so the incoming id may carry a prefix before the function id; a
        // null id throws.
        List<IPanelFunc> allFuncList = new ArrayList<>();
        allFuncList.addAll(mPreviewFuncList);
        allFuncList.addAll(mPlaybackFuncList);

        for (IPanelFunc func : allFuncList) {
            if (id.endsWith(func.getID())) {
                func.onOperate(id, mHandler);
                break;
            }
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel event) {
        // CONNECT also runs previewEventDeal, which acts only on START sub-actions, and TALK also
        // runs parseBulbSignal, which acts only on SET_STATUS. Each fallthrough therefore does
        // work only for events with those sub-actions.
        switch (event.getAction()) {
            case CONNECT:
                connectEventDeal(event);
                // falls through to preview handling
            case PREVIEW:
                previewEventDeal(event);
                break;
            case PLAYBACK_DATA:
                playbackEventDeal(event);
                break;
            case RECORD:
                recordEventDeal(event);
                break;
            case MUTE_SET:
                // MUTE_SET is forwarded without looking at status or sub-action.
                mHandler.sendEmptyMessage(ICameraOperateMode.MSG_MUTE);
                break;
            case TALK:
                talkEventDeal(event);
                // falls through to bulb handling
            case BULB:
                parseBulbSignal(event);
                break;
            default:
                break;
        }
    }

    private void connectEventDeal(CameraNotifyModel event) {
        // Statuses other than success and fail send nothing.
        switch (event.getStatus()) {
            case CameraNotifyModel.STATUS_SUCCESS:
                mHandler.sendMessage(MessageUtil.getMessage(ICameraOperateMode.MSG_CONNECT, ICameraOperateMode.ARG1_OPERATE_SUCCESS));
                break;
            case CameraNotifyModel.STATUS_FAIL:
                mHandler.sendMessage(MessageUtil.getMessage(ICameraOperateMode.MSG_CONNECT, ICameraOperateMode.ARG1_OPERATE_FAIL));
                break;
        }
    }


    /**
     * Events with any sub-action other than START are ignored.
     */
    private void previewEventDeal(CameraNotifyModel event) {
        //预览事件
        if (event.getSubAction() == CameraNotifyModel.SUB_ACTION.START) {
            switch (event.getStatus()) {
                //预览开启成功
                case CameraNotifyModel.STATUS_SUCCESS:
                    mHandler.sendMessage(MessageUtil.getMessage(ICameraOperateMode.MSG_PLAY_MONITOR, ICameraOperateMode.ARG1_OPERATE_SUCCESS));
                    break;
                //预览开启失败
                case CameraNotifyModel.STATUS_FAIL:
                    mHandler.sendMessage(MessageUtil.getMessage(ICameraOperateMode.MSG_PLAY_MONITOR, ICameraOperateMode.ARG1_OPERATE_FAIL));
                    break;
            }
            return;
        }
    }

    private void playbackEventDeal(CameraNotifyModel event) {
        switch (event.getSubAction()) {
            //回放开启解析
            case START:
                switch (event.getStatus()) {
                    case CameraNotifyModel.STATUS_SUCCESS:
                        // On success the event's object is passed along as the result; on failure
                        // the error code is empty.
                        resultSuccess(ICameraOperateMode.MSG_VIDEO_PLAY, event.getObj());
                        break;
                    case CameraNotifyModel.STATUS_FAIL:
                        resultError(ICameraOperateMode.MSG_VIDEO_PLAY_FAIL, "", "play error");
                        break;
                }
                break;
            //回放恢复事件
            case RESUME:
                // A failed resume sends nothing, while a successful one reuses MSG_VIDEO_PLAY
                // without an object.
                switch (event.getStatus()) {
                    case CameraNotifyModel.STATUS_SUCCESS:
                        mHandler.sendEmptyMessage(ICameraOperateMode.MSG_VIDEO_PLAY);
                        break;
                }
                break;
            //回放数据请求
            case REQUEST_DAY_DATE:
                switch (event.getStatus()) {
                    case CameraNotifyModel.STATUS_SUCCESS:
                        resultSuccess(ICameraOperateMode.MSG_DATA_DATE_BY_DAY_SUCC, event.getObj());
                        break;
                    case CameraNotifyModel.STATUS_FAIL:
                        // The event object is cast to String and used as the error code, so on
                        // failure it must be a String or null.
                        resultError(ICameraOperateMode.MSG_DATA_DATE_BY_DAY_FAIL, (String) event.getObj()
                                , event.getErrorMsg());
                        break;
                }
                break;
        }
    }

    private void recordEventDeal(CameraNotifyModel event) {
        switch (event.getSubAction()) {
            //开始录像事件
            case START:
                switch (event.getStatus()) {
                    case CameraNotifyModel.STATUS_SUCCESS:
                        mHandler.sendEmptyMessage(ICameraOperateMode.MSG_VIDEO_RECORD_BEGIN);
                        break;
                    case CameraNotifyModel.STATUS_FAIL:
                        mHandler.sendEmptyMessage(ICameraOperateMode.MSG_VIDEO_RECORD_FAIL);
                        break;
                }
                break;
            //停止录像
            case STOP:
                // Only a successful stop is reported, with the event's object attached; a failed
                // stop sends nothing.
                switch (event.getStatus()) {
                    case CameraNotifyModel.STATUS_SUCCESS:
                        mHandler.sendMessage(MessageUtil.getMessage(ICameraOperateMode.MSG_VIDEO_RECORD_OVER
                                , event.getObj()));
                        break;
                }
                break;
        }
    }

    private void talkEventDeal(CameraNotifyModel event) {
        switch (event.getSubAction()) {
            //开启对讲
            case START:
                switch (event.getStatus()) {
                    case CameraNotifyModel.STATUS_SUCCESS:
                        mHandler.sendEmptyMessage(ICameraOperateMode.MSG_TALK_BACK_BEGIN);
                        break;
                    case CameraNotifyModel.STATUS_FAIL:
                        mHandler.sendEmptyMessage(ICameraOperateMode.MSG_TALK_BACK_FAIL);
                }
                break;
            //对讲停止事件
            case STOP:
                // A failed stop sends nothing; only success sends MSG_TALK_BACK_OVER.
                switch (event.getStatus()) {
                    //成功
                    case CameraNotifyModel.STATUS_SUCCESS:
                        mHandler.sendEmptyMessage(ICameraOperateMode.MSG_TALK_BACK_OVER);
                        break;
                    //失败
                    case CameraNotifyModel.STATUS_FAIL:
                        break;
                }
                break;
        }
    }

    private void parseBulbSignal(CameraNotifyModel event) {
        if (event.getSubAction() == CameraNotifyModel.SUB_ACTION.SET_STATUS) {
            switch (event.getStatus()) {
                case CameraNotifyModel.STATUS_SUCCESS:
                    // Success reports the bulb state read from the camera at this moment, not a
                    // value carried by the event.
                    resultSuccess(ICameraOperateMode.MSG_BULB_OPERATE_SUCC, mSyteNoCamera.isBulbOpen());
                    break;
                case CameraNotifyModel.STATUS_FAIL:
                    resultError(ICameraOperateMode.MSG_BULB_OPERATE_FAIL, event.getErrorCode(), event.getErrorMsg());
                    break;
            }
        }
    }
}
