/*
 * Drives the playback screen: the device id comes from the Intent, a CameraPlaybackModel is built
 * on this presenter's mHandler, and the recorded days of the month are requested at once. The flow
 * runs from month to day to clip. Month success fills the calendar and asks for the current day's
 * time pieces, and day success redraws the time list. startPlayback then plays a chosen piece,
 * after which the start and I-frame messages attach the surface and clear loading. onPause stops
 * playback, and onResume resumes it according to the model's state.
 */
package com.tuya.camera.toco.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.camera.R;
import com.tuya.camera.camerasdk.bean.RecTimePiecesBean;
import com.tuya.camera.toco.model.CameraPlaybackModel;
import com.tuya.camera.toco.model.ICameraPanelModel;
import com.tuya.camera.toco.model.ICameraPlaybackModel;
import com.tuya.camera.toco.view.ICameraPlaybackView;
import com.tuya.camera.widget.CalendarManager;
import com.tuya.smart.android.mvp.presenter.BasePresenter;

import java.util.List;

public class CameraPlaybackPresenter extends BasePresenter {


    protected String mDevid;
    private ICameraPlaybackView mView;
    private ICameraPlaybackModel mModel;

    public CameraPlaybackPresenter(Context context, Intent inputIntent, ICameraPlaybackView view) {
        super(context);
        mView = view;
        mDevid = inputIntent.getStringExtra(CameraPanelPresenter.EXTRA_CAMERA_UUID);
        mModel = new CameraPlaybackModel(context, mHandler, mDevid);
        getPlaybackMonth();
    }

    public void setCurrentDate(String currentDate) {
        mModel.setCurrentDate(currentDate);
    }

    public void getPlaybackMonth() {
        mView.startVideoLoading(R.string.ipc_riqi);
        // Opened without a live panel the camera is not connected yet; the model asks for the
        // month once the connection is up.
        if (!mModel.isConnect()) {
            mModel.connect();
            return;
        }
        // When already connected, the month days come from the model's cache call, and the result
        // arrives as MSG_DATA_DATE_BY_MONTH_SUC or _FAIL.
        mModel.getRecPlaybackMonthDaysCache();
    }

    public String getDeviceName() {
        return mModel.getDeviceName();
    }

    public String getProductId() {
        return mModel.getProductId();
    }

    public String getDevId() {
        return mDevid;
    }

    /**
     * Picking the day the model already holds does nothing. Any other day updates the model date
     * and the view's day, then fetches that day's times.
     */
    public void chooseCalenderData(int year, int month, int date) {
        String currentDate = CalendarManager.getDayString(year, month, date);
        if (!currentDate.equals(mModel.getCurrentTime())) {
            mModel.setCurrentDate(currentDate);
            mModel.getCurrentDaysTime();
            mView.setCurrentDay(currentDate);
        }
    }

    /**
     * Each result code is handed to a small handler below, and every message is then passed to the
     * base class.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case ICameraPanelModel.MSG_DATA_DATE_BY_DAY_SUCC:
                handleMsgDateByDataSuc(msg);
                break;
            case ICameraPanelModel.MSG_DATA_DATE_BY_DAY_FAIL:
                handleMsgDateByDataFail(msg);
                break;
            case ICameraPanelModel.MSG_DATA_DATE_BY_MONTH_SUC:
                handleMsgDateByMonthSuc();
                break;
            case ICameraPanelModel.MSG_DATA_DATE_BY_MONTH_FAIL:
                handleMsgDateByMonthFail();
                break;
            case ICameraPanelModel.MSG_REQUEST_DAY:
                handleMsgRequestDay();
                break;
            case ICameraPanelModel.MSG_VIDEO_PLAY_SUC:
                handleMsgPlaybackStartSucs(msg);
                break;
            case ICameraPanelModel.MSG_VIDEO_PLAY_FAIL:
                handleMsgPlaybackStartFail();
                break;
            case ICameraPanelModel.MSG_PLAYBACK_IFRAME:
                handleMsgPlaybackIframe();
                break;
            case ICameraPanelModel.MSG_VIDEO_OVER_SUC:
                handleMsgPlaybackOver();
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * A month failure shows the no-records message and still redraws the time list.
     */
    private void handleMsgDateByMonthFail() {
        mView.startErrorVideoLoading(R.string.ipc_playback_no_records_today);
        mView.updatePlaybackTimeList();
    }

    /**
     * The calendar is filled before the current day's pieces are requested, so the day request
     * follows a successful month result.
     */
    private void handleMsgDateByMonthSuc() {
        mView.updateCalender(mModel.getDataDaysMap());
        mModel.getCurrentDaysTime();
    }

    /**
     * A day failure is treated like a month failure: the no-records message is shown and the list
     * is redrawn.
     */
    private void handleMsgDateByDataFail(Message msg) {
        mView.startErrorVideoLoading(R.string.ipc_playback_no_records_today);
        mView.updatePlaybackTimeList();
    }

    private void handleMsgPlaybackIframe() {
        mView.stopVideoLoading();
    }

    /**
     * When the clip ends the view shows the video-end message in its error slot.
     */
    private void handleMsgPlaybackOver() {
        mView.startErrorVideoLoading(R.string.ipc_video_end);
    }

    /**
     * Start success only attaches the view's surface; the loading view stays until
     * MSG_PLAYBACK_IFRAME.
     */
    private void handleMsgPlaybackStartSucs(Message msg) {
        mModel.onChangeSurface(mView.getSurface());
    }

    private void handleMsgPlaybackStartFail() {
        mView.startErrorVideoLoading(R.string.ipc_status_stream_failed);
    }

    private void handleMsgRequestDay() {
        mModel.getCurrentDaysTime();
    }

    /**
     * Day data is ready, so any running playback is stopped and the time list is redrawn. No clip
     * starts until startPlayback is called with a chosen piece.
     */
    private void handleMsgDateByDataSuc(Message msg) {
        mView.startErrorVideoLoading(R.string.ipc_status_stream);
        mModel.stopPlayback();
        mView.updatePlaybackTimeList();
    }

    public List<RecTimePiecesBean> getPlaybackDataDayCache() {
        return mModel.getPlaybackDataDayCache();
    }

    /**
     * The loading message is shown first, and if not connected it is replaced at once by the
     * failure message.
     */
    public void startPlayback(RecTimePiecesBean timePiecesBean) {
        mView.startVideoLoading(R.string.ipc_status_stream);
        if (!mModel.isConnect()) {
            mView.startErrorVideoLoading(R.string.ipc_status_stream_failed);
        } else {
            // state 1: a playback is running and must be stopped first
            if (mModel.getCurrentState() == CameraPlaybackModel.PLAY_START) {
                mModel.stopPlayback();
                mModel.startPlayback(timePiecesBean.getFile());
            } else {
                mModel.startPlayback(timePiecesBean.getFile());
            }
        }
    }

    /**
     * Stopping here leaves the model in a state that onResume checks to decide whether to resume.
     */
    public void onPause() {
        mModel.stopPlayback();
    }

    /**
     * setNoneFlag runs first. PLAY_OVER resumes directly, PLAY_START is stopped and then resumed,
     * and any other state does nothing.
     */
    public void onResume() {
        mModel.setNoneFlag();
        if (mModel.getCurrentState() == CameraPlaybackModel.PLAY_OVER) {
            mModel.resumePlayback();
        } else if (mModel.getCurrentState() == CameraPlaybackModel.PLAY_START) {
            mModel.stopPlayback();
            mModel.resumePlayback();
        }
    }

    @Override
    public void onDestroy() {
        mModel.onDestroy();
        super.onDestroy();
    }
}
