/*
 * Handles the control board of the camera screen. Clicks go to a ControlBoardModel by id, and the
 * model answers with messages on this presenter's mHandler. Record, snapshot and talk click
 * messages first check a permission, show loading on the camera panel view and call the model.
 * Result messages hide that loading and refresh the board on success. The camera panel view is
 * also used for toasts, the calendar loading and opening playback.
 */
package com.tuya.camera.toco.presenter;

import android.Manifest;
import android.content.Context;
import android.os.Message;

import com.tuya.camera.R;
import com.tuya.camera.camerasdk.util.Constants;
import com.tuya.camera.bean.ControlFuncBean;
import com.tuya.camera.toco.model.ControlBoardModel;
import com.tuya.camera.toco.model.ICameraPanelModel;
import com.tuya.camera.toco.model.IControlBoardModel;
import com.tuya.camera.toco.view.ICameraPanelView;
import com.tuya.camera.toco.view.IControlBoardView;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;

import java.util.List;

public class ControlBoardPresenter extends BasePresenter {


    /**
     * Codes passed to the permission request: one for storage (record and snapshot) and one for
     * audio (talk).
     */
    public static final int EXTERNAL_STORAGE_REQ_CODE = 1001;
    public static final int EXTERNAL_AUDIO_REQ_CODE = 1002;
    /**
     * Logging tag; not read by the code in this class.
     */
    private static final String TAG = "DoorBellCameraPresenter";
    private Context mContext;
    private IControlBoardView mView;
    private IControlBoardModel mModel;
    private ICameraPanelView mCameraView;

    public ControlBoardPresenter(Context context,
                                 IControlBoardView view,
                                 ICameraPanelView cameraPanelView,
                                 String devId) {
        super(context);
        mContext = context;
        mView = view;
        mModel = new ControlBoardModel(context, mHandler, devId);
        mCameraView = cameraPanelView;
    }

    /**
     * mModel is set to null after teardown, so nothing may call into this presenter's model after
     * onDestroy.
     */
    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        mModel = null;
        super.onDestroy();
    }

    /**
     * The meaning of the id is left to the model.
     */
    public void onFuncClick(String id) {
        mModel.onFuncClick(id);
    }

    /**
     * Loading is hidden by a later message from this request, not here.
     */
    public void handleClanderClick(Message msg) {
        // Loading is shown and month days are requested only in playback mode.
        if (mModel.isPlayBack()) {
            mCameraView.showLoading();
            mModel.getRecPlaybackMonthDays();
        }
    }

    /**
     * Proceeds only when requestPermission returns true. A click while recording stops it.
     * Otherwise msg.obj supplies the path, and the current time in milliseconds, as a string, is
     * passed as the second argument to start recording.
     */
    public void handleRecordClick(Message msg) {
        if (Constants.requestPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                EXTERNAL_STORAGE_REQ_CODE, R.string.pps_open_storage)) {
            mCameraView.showLoading();
            if (mModel.isRecording()) {
                mModel.stopVideoRecord();
            } else {
                String videoPath = (String) msg.obj;
                mModel.startVideoRecord(videoPath, String.valueOf(System.currentTimeMillis()));
            }
        }
    }

    public void handleSnapClick(Message msg) {
        if (Constants.requestPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                EXTERNAL_STORAGE_REQ_CODE, R.string.pps_open_storage)) {
            mCameraView.showLoading();
            // msg.obj is the folder; the current time in milliseconds names the picture in it.
            String picturePath = msg.obj + "/" + System.currentTimeMillis() + ".png";
            mModel.snapShot(picturePath);
        }
    }


    /**
     * Talk needs the audio permission. The TALK_BACK begin, fail and over messages hide the
     * loading shown here.
     */
    public void handleTalkBack(Message msg) {
        if (Constants.requestPermission(mContext, Manifest.permission.RECORD_AUDIO,
                EXTERNAL_AUDIO_REQ_CODE, R.string.pps_open_recording)) {
            mCameraView.showLoading();
            mModel.enableTalk();
        }
    }


    /**
     * Only a successful arg1 refreshes the board; failures leave its state as it was.
     */
    private void updateLiveUIStatus(Message msg) {
        if (msg.arg1 == ICameraPanelModel.ARG1_OPERATE_SUCCESS) {
            mView.updateUIStatus();
        }
    }

    /**
     * Returns true for every message and never passes one to the base class.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case ICameraPanelModel.MSG_CONNECT:
            case ICameraPanelModel.MSG_PLAY_LIVE:
                updateLiveUIStatus(msg);
                break;
            case ControlBoardModel.MSG_PLAYBACK_CLICK:
                handlePlaybackClick();
                // falls through: the loading indicator is hidden as well
            case ICameraPanelModel.MSG_VIDEO_RECORD_BEGIN:
            case ICameraPanelModel.MSG_VIDEO_RECORD_OVER:
            case ICameraPanelModel.MSG_TALK_BACK_FAIL:
            case ICameraPanelModel.MSG_TALK_BACK_BEGIN:
            case ICameraPanelModel.MSG_TALK_BACK_OVER:
                mCameraView.hideLoading();
                updateLiveUIStatus(msg);
                break;
            // msg.obj is shown directly as the toast text after loading is hidden.
            case ICameraPanelModel.MSG_SCREENSHOT:
                mCameraView.hideLoading();
                mCameraView.showToast((String) msg.obj);
                break;
            case ControlBoardModel.MSG_SHOW_CLANDER:
                handleClanderClick(msg);
                break;
            case ControlBoardModel.MSG_TALK_CLICK:
                handleTalkBack(msg);
                break;

            case ControlBoardModel.MSG_RECORD_CLICK:
                handleRecordClick(msg);
                break;
            case ControlBoardModel.MSG_SNAP_CLICK:
                handleSnapClick(msg);
                break;
        }
        return true;
    }

    private void handlePlaybackClick() {
        mCameraView.gotoTOCOCameraPlaybackActivity();
    }

    /**
     * The preview function list comes from the model unchanged.
     */
    public List<ControlFuncBean> getDataPreviewList() {
        return mModel.getPreviewFuncList();
    }

}
