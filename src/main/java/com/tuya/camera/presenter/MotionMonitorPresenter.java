/*
 * Connects the motion-monitoring settings list to its model. Each click, switch or check shows a
 * loading state and passes the item id and the operation type to the model. The model's replies
 * come back as messages on mHandler, which the presenter hands to it at construction, and
 * handleMessage turns them into a list refresh, a success or failure toast, or the opening of the
 * timer-setting screen.
 */
package com.tuya.camera.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.camera.R;
import com.tuya.camera.activity.CameraMonitorTimerSetActivity;
import com.tuya.camera.func.ICameraFunc;
import com.tuya.camera.model.IMotionMonitorModel;
import com.tuya.camera.model.MotionMonitorModel;
import com.tuya.camera.view.IBaseListView;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;

import unnamed.ToastHelper;

public class MotionMonitorPresenter extends BasePresenter {
    private Context mContext;
    private IMotionMonitorModel mModel;
    private IBaseListView mView;




    /**
     * The model gets mHandler so its replies come back through handleMessage. The list is filled
     * once here so the view has rows before any update message arrives.
     */
    public MotionMonitorPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mContext = context;
        mView = view;
        mModel = new MotionMonitorModel(context, mHandler, devId);
        mView.updateSettingList(mModel.getListShowData());
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // The rows are rebuilt from the model's current data; the message carries none.
            case MotionMonitorModel.MSG_UPDATE_LIST:
                mView.updateSettingList(mModel.getListShowData());
                break;
            case MotionMonitorModel.MSG_OPERATE_SUCC:
                ToastHelper.show(mContext,  R.string.success);
                mView.hideLoading();
                break;
            case MotionMonitorModel.MSG_OPERATE_FAIL:
                mView.hideLoading();
                ToastHelper.show(mContext, R.string.fail);
                break;
            case MotionMonitorModel.MSG_GOTO_TIME_PIECE_CONFIG:
                mView.hideLoading();
                // If obj is null, an empty time-piece string is passed to the timer screen
                // instead.
                String timePiece = "";
                if (msg.obj != null)
                    timePiece = (String) msg.obj;


                mView.gotoActivity(CameraMonitorTimerSetActivity.getCameraMonitorTimerSetActivityIntent(mModel.getDevId(), timePiece, mContext));
                break;
            default:
                break;
        }
        // Handled messages also reach the base class, and its result is what gets returned.
        return super.handleMessage(msg);
    }

    public void onClick(String id) {
        mView.showLoading();
        // A click has no on/off state, so false is sent as the target value.
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false);
    }

    public void onSwitched(String id, boolean target) {
        mView.showLoading();
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.SWITCH, target);
    }

    public void onChecked(String id, boolean target) {
        mView.showLoading();
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, target);
    }




    @Override
    public void onDestroy() {
        ((BaseModel)mModel).onDestroy();
        // The model is released before the base teardown, which relies on MotionMonitorModel also
        // being a BaseModel.
        super.onDestroy();
    }
}
