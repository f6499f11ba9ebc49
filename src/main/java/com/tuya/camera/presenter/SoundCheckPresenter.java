/*
 * Connects the sound-detection settings list to its model. Each click, switch or check shows a
 * loading state and is passed to the model with its operation type. The model's replies come back
 * as messages on mHandler, which it receives at construction, and they refresh the list or hide
 * the loading state with a success or failure toast.
 */
package com.tuya.camera.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.camera.R;
import com.tuya.camera.func.ICameraFunc;
import com.tuya.camera.model.ISoundCheckModel;
import com.tuya.camera.model.SoundCheckModel;
import com.tuya.camera.view.IBaseListView;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;

import unnamed.ToastHelper;

public class SoundCheckPresenter extends BasePresenter {

    private Context mContext;
    private ISoundCheckModel mModel;
    private IBaseListView mView;




    public SoundCheckPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mContext = context;
        mView = view;
        // Gives the model the presenter's handler, then fills the list once so the view is not
        // empty before the first update message.
        mModel = new SoundCheckModel(context, mHandler, devId);
        mView.updateSettingList(mModel.getListShowData());
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case SoundCheckModel.MSG_UPDATE_LIST:
                // The message has no payload; the rows are read again from the model.
                mView.updateSettingList(mModel.getListShowData());
                break;
            case SoundCheckModel.MSG_OPERATE_SUCC:
                ToastHelper.show(mContext,  R.string.success);
                mView.hideLoading();
                break;
            case SoundCheckModel.MSG_OPERATE_FAIL:
                mView.hideLoading();
                ToastHelper.show(mContext,  R.string.fail);
                break;
            default:
                break;
        }

        // The base class sees every message, including the ones handled above.
        return super.handleMessage(msg);
    }

    public void onClick(String id) {
        mView.showLoading();
        // Clicks carry no boolean state, so false is passed as the target.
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
        // Releases the model first; the cast requires SoundCheckModel to extend BaseModel.
        super.onDestroy();
    }
}
