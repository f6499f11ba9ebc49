/*
 * Presenter for the camera panel's control board, which has a live monitor page and a playback
 * page. The constructor gives the view both function lists and a listener: page changes call
 * requestShift2Monitor or requestShift2PlayBack, and function clicks go to the model, which
 * answers with click codes on mHandler. mMode records which page the last stream event belonged to
 * and chooses which UI a recording event refreshes. Switching pages while recording asks for
 * confirmation and stops the recording first; refusing sends the tab back.
 */
package com.tuya.camera.presenter;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;

import com.tuya.camera.R;
import com.tuya.camera.bean.ControlFuncBean;
import com.tuya.camera.camerasdk.bean.TimePieceBean;
import com.tuya.camera.model.ControlBoardModel;
import com.tuya.camera.model.ICameraOperateMode;
import com.tuya.camera.model.IControlBoardModel;
import com.tuya.camera.model.IStorageCardModel;
import com.tuya.camera.utils.Constants;
import com.tuya.camera.view.ICameraPanelView;
import com.tuya.camera.view.IControlBoardView;
import com.tuya.camera.widget.CalendarManager;
import com.tuya.camera.widget.ControlBoardLayout;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.sdk.TuyaUser;
import com.tuya.smart.utils.DialogUtil;

import java.util.List;

/**
 * Intro:The presenter manage the control function
 */
public class ControlBoardPresenter extends BasePresenter {
    private Context mContext;
    private IControlBoardView mView;
    private ICameraPanelView mCameraView;
    private IControlBoardModel mModel;
    private CalendarManager mCalendarManager;

    /**
     * 0 means monitor, 1 playback; it is set to 1 by MSG_VIDEO_PLAY and back to 0 only by a
     * successful monitor start.
     */
    private int mMode = 0;
    private static final int MSG_RULER_VIEW_UPDATE_MINUTE = 9013;// refreshes the current playback time every 30 seconds

    public ControlBoardPresenter(Context context, IControlBoardView view, ICameraPanelView cameraView, String devId){
        super(context);
        mContext = context;
        mView = view;
        mCameraView = cameraView;
        // The calendar manager is taken from the camera view before the listener is created,
        // because the playback callback reads the selected date from it.
        mCalendarManager = mCameraView.getCalendManager();
        mModel = new ControlBoardModel(context, mHandler, devId);
        mView.initWidget(mModel.getPreviewFuncList(), mModel.getPlaybackFuncList(), new ControlBoardLayout.OnControlBoardListener() {
            @Override
            public void onMonitorPageSelected() {
                requestShift2Monitor();
            }

            @Override
            public void onPlaybackPageSelected() {
                // A selected year of -3 is replaced by resetting the selection to the current day
                // before the date is read.
                if(mCalendarManager.getSelectedYear() == -3){
                    mCalendarManager.resetSelectCurrentDay();
                }
                requestShift2PlayBack(mCalendarManager.getSelectedYear(),
                mCalendarManager.getSelectedMonth(),
                mCalendarManager.getSelectedDay());
            }

            @Override
            public void onFuncClick(String tag) {
                mModel.onFuncClick(tag);
            }
        });
    }

    /**
     * The model is destroyed after the base presenter and its reference is cleared, so no code
     * that uses mModel may run after this.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ((BaseModel)mModel).onDestroy();
        mModel = null;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            // A recording can run on either page, so mMode decides which UI is refreshed.
            case ICameraOperateMode.MSG_VIDEO_RECORD_FAIL:
            case ICameraOperateMode.MSG_VIDEO_RECORD_BEGIN:
            case ICameraOperateMode.MSG_VIDEO_RECORD_OVER:
                if(mMode == 0){
                    mView.updatePreviewUIstatus();
                }else{
                    mView.updatePlayBackUIstatus();
                }
                break;
            // Talk-back, mute and bulb results only affect the preview page.
            case ICameraOperateMode.MSG_TALK_BACK_FAIL:
            case ICameraOperateMode.MSG_TALK_BACK_BEGIN:
            case ICameraOperateMode.MSG_TALK_BACK_OVER:
            case ICameraOperateMode.MSG_MUTE:
            case ICameraOperateMode.MSG_BULB_OPERATE_SUCC:
                mView.updatePreviewUIstatus();
                break;
            // Sets mMode to 1 so that later recording events refresh the playback UI.
            case ICameraOperateMode.MSG_VIDEO_PLAY:
                mMode = 1;
                mView.updatePlayBackUIstatus();
                break;
            case ICameraOperateMode.MSG_CONNECT:
                connectCallback(msg);
                break;
            case ICameraOperateMode.MSG_VIDEO_PLAY_FAIL:
                mView.updatePlayBackUIstatus();
                break;
            case ICameraOperateMode.MSG_PLAY_MONITOR:
                monitorCallback(msg);
                break;
            case ICameraOperateMode.MSG_DATA_DATE_BY_DAY_SUCC:
            case ICameraOperateMode.MSG_DATA_DATE_BY_DAY_FAIL:
                mView.updatePlayBackUIstatus();
                break;
            case ICameraOperateMode.MSG_BULB_OPERATE_FAIL:
                mCameraView.toast(R.string.fail);
                break;
            case IControlBoardModel.MSG_GET_CLOUD_SERVIED_SUCC:
                handleProxyCloudActivity(msg);
                break;
            case IControlBoardModel.MSG_GET_CLOUD_SERVIED_FAIL:
                mCameraView.toast(R.string.ty_network_error);
                break;
            // Each run asks the model for the current playback time and queues itself again 30 000
            // ms later; the loop ends only when shift2BackDataPlay or playMonitor removes the
            // pending message.
            case MSG_RULER_VIEW_UPDATE_MINUTE:
                mModel.requestCurrentBackDataTime();
                mHandler.sendEmptyMessageDelayed(MSG_RULER_VIEW_UPDATE_MINUTE, 1*30*1000);
                break;
            // Function-board clicks come back from the model as these codes after
            // onFuncClick(tag).
            case ControlBoardModel.MSG_SHOW_CLANDER:
                handleShowClanderClick();
                break;
            case ControlBoardModel.MSG_GOTO_CLOUD:
                handleGoCloudClick(msg);
                break;
            case ControlBoardModel.MSG_TALK_BACK_CLICK:{
                handleTalkBack(msg);
                break;
            }
            case ControlBoardModel.MSG_RECORD_CLICK:
                handleRecordClick(msg);
                break;
            case ControlBoardModel.MSG_SNAP_CLICK:
                handleSnapClick(msg);
                break;
            case ControlBoardModel.MSG_PTZ_CLICK:{
                handlePTZClick();
                break;
            }
            case ControlBoardModel.MSG_GOTO_MONITION_MONITOR_ACTIVITY:{
                mView.gotoMonitionMonitorActivity(mModel.getDevId());
                break;
            }
            case ControlBoardModel.MSG_BLUB_CLICK:{
                handleBlubClick();
                break;
            }
            default:
                return super.handleMessage(msg);
        }
        return true;
    }

    /**
     * A failed connection changes neither the tabs nor the UI.
     */
    private void connectCallback(Message msg) {
        // arg1 == 0 means connected (the model sends 1 on failure). The page tabs are locked, and
        // the UI is refreshed for whichever stream is currently active.
        if(msg.arg1 == ICameraOperateMode.ARG1_OPERATE_SUCCESS){
            mView.lockedPageTab(true);
            if(mModel.isMonitoring()){
                mView.updatePreviewUIstatus();
            }else{
                mView.updatePlayBackUIstatus();
            }
        }
    }

    private void monitorCallback(Message msg) {
        // Only a successful monitor start resets mMode to 0 and unlocks the page tabs that
        // connectCallback locked.
        if(msg.arg1 == ICameraOperateMode.ARG1_OPERATE_SUCCESS){
            mMode = 0;
            mView.updatePreviewUIstatus();
            mView.lockedPageTab(false);
        }
    }

    private void handleBlubClick() {

        mModel.operateBulb();
    }

    /**
     * A "running" status opens the cloud recordings list; any other value, including null, opens
     * the purchase page.
     */
    public void handleProxyCloudActivity(Message msg) {
        Result result = (Result) msg.obj;
        String serviedStatus = (String) result.getObj();
        if ("running".equals(serviedStatus)) {
            mCameraView.gotoCloudListActivity();
        } else {
            mCameraView.gotoBuildCloudActivity();
        }
    }

    // Requests the cloud service status for this device and the current user
    private void handleGoCloudClick(Message msg) {

        mModel.getCloudServied(mModel.getUUid(), TuyaUser.getUserInstance().getUser().getUid());
    }


    private void handleShowClanderClick() {
        mCameraView.showCalander();
    }

    private void handlePTZClick() {
        mCameraView.showPTZDialog();
    }

    public void handleSnapClick(Message msg) {
        // Runs only when requestPermission returns true, with request code 10 for the storage
        // prompt. msg.obj is the target path, and the current epoch milliseconds as a decimal
        // string go along as the second argument.
        if (Constants.requestPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10, R.string.pps_open_storage)) {
            String path = (String) msg.obj;
            mCameraView.startLoading();
            mModel.snapShoot(path, String.valueOf(System.currentTimeMillis()));
        }
    }

    public void handleRecordClick(Message msg) {
        // Acts as a toggle: a running recording is stopped, otherwise a new one starts at the path
        // in msg.obj; loading is shown in both cases once permission is granted.
        if (Constants.requestPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10, R.string.pps_open_storage)) {
            mCameraView.startLoading();
            if (mModel.isRecording()) {
                mModel.stopVideoRecord();
            } else {
                String path = (String) msg.obj;
                mModel.startVideoRecord(path, String.valueOf(System.currentTimeMillis()));
            }
        }
    }

    public void handleTalkBack(Message msg) {

        // Toggles talk-back, gated by the audio permission with request code 11.
        if (Constants.requestPermission(mContext, Manifest.permission.RECORD_AUDIO, 11, R.string.pps_open_recording)) {
            if (mModel.isTalkBacking()) {
                mModel.stopTalkBack();
            } else {
                mModel.startTalkBack();
            }
        }
    }

    /**
     * Does nothing while the monitor is already playing. While recording, the positive button
     * stops the recording before the monitor starts.
     */
    public void requestShift2Monitor(){
        if(!mModel.isMonitoring()){
            if(mModel.isRecording()){
                DialogUtil.a(mContext,
                        mContext.getString(R.string.point_out),
                        mContext.getString(R.string.pps_video_shift_tip),
                        mContext.getString(R.string.Confirm),
                        mContext.getString(R.string.cancel),
                        "",
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if(i == DialogInterface.BUTTON_POSITIVE){
                            mModel.stopVideoRecord();
                            playMonitor();
                        }else{
                            // Cancelling leaves the recording running and returns the view to
                            // playback mode.
                            mView.shift2PlayBackMode();
                        }
                    }
                }).show();
            }else{
                playMonitor();
            }
        }
    }

    /**
     * The date parameters are final so the dialog listener can use them. Nothing happens if
     * playback is already running; cancelling keeps the recording and sends both the board and the
     * camera view back to monitor mode.
     */
    public void requestShift2PlayBack(final int year, final int month, final int day){
        //check current mode
        if(!mModel.isBackPlaying()){
            //check current recording
            if(mModel.isRecording()){
                DialogUtil.a(mContext,
                        mContext.getString(R.string.point_out),
                        mContext.getString(R.string.pps_video_shift_tip),
                        mContext.getString(R.string.Confirm),
                        mContext.getString(R.string.cancel),
                        "",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if(i == DialogInterface.BUTTON_POSITIVE){
                                    mModel.stopVideoRecord();
                                    shift2BackDataPlay(year, month, day);
                                }else{
                                    mView.shift2MoniterMode();
                                    mCameraView.shift2MoniterMode();
                                }
                            }
                        }).show();
            }else{
                shift2BackDataPlay(year, month, day);
            }
        }
    }

    /**
     * The loading state and removal of the 30-second tick come before the live stream is stopped,
     * then the SD card state picks the branch. With a card present, the model queries the day when
     * isCurrentDataBackDataStart is false, and that result arrives as a MSG_DATA_DATE_BY_DAY_*
     * message; when true, playback starts at once under the key from CalendarManager.getDayString.
     * A card being formatted or absent shows the no-playback message; any other state does nothing
     * after the loading is shown.
     */
    private void shift2BackDataPlay(int year, int month, int day) {
        mCameraView.startVideoLoading(0,mContext.getResources().getString(R.string.ipc_status_stream));
        mHandler.removeMessages(MSG_RULER_VIEW_UPDATE_MINUTE);
        if(mModel.isMonitoring()){
            mModel.stopPlayMonitor();
        }

        if(IStorageCardModel.EXIST_SDCARD == mModel.stateSDCard()){
            //check the data status && perform the ui/status
            boolean isStartTime = mModel.isCurrentDataBackDataStart(year, month, day);
            if(!isStartTime){
                mModel.backDataInquiryByDay(year, month, day);
            }else{
                String key = CalendarManager.getDayString(year, month, day);
                playBackDataUpdateView(key);
            }
        }else if(IStorageCardModel.FORMARTING_SDCARD == mModel.stateSDCard()){
            mCameraView.showNoplaybackUI(mContext.getResources().getString(R.string.ipc_status_sdcard_format), false);
        }else if(IStorageCardModel.NO_SDCARD == mModel.stateSDCard()){
            mCameraView.showNoplaybackUI(mContext.getResources().getString(R.string.ipc_status_nosdcard),false);
        }
    }

    /**
     * Stops playback first, then starts the live stream into the camera view only if it is not
     * already running.
     */
    private void playMonitor() {
        mHandler.removeMessages(MSG_RULER_VIEW_UPDATE_MINUTE);
        if(mModel.isBackPlaying()){
            mModel.stop();
        }

        if(!mModel.isMonitoring()){
            mCameraView.startVideoLoading(0,mContext.getResources().getString(R.string.ipc_status_stream));
            mModel.playMonitor(mCameraView.getCameraView());
        }
    }

    /**
     * Starts playback for the day key and fills the ruler with that day's time pieces from the
     * model.
     */
    private void playBackDataUpdateView(String key){
        mModel.play(mCameraView.getCameraView(), key);
        List<TimePieceBean> dataPieceList = mModel.getBackDataTimePiece(key);
        mCameraView.updateRulerView(dataPieceList);
    }

    /**
     * Same lists the constructor passed to initWidget, read again from the model.
     */
    public List<ControlFuncBean> getDataPreviewList(){
        return mModel.getPreviewFuncList();
    }

    public List<ControlFuncBean> getPlaybackDataList(){
        return mModel.getPlaybackFuncList();
    }
}
