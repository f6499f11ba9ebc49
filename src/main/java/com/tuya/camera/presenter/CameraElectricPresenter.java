/*
 * Connects the battery settings view to its model, which posts back to this presenter's handler.
 * The constructor fills the settings list at once. The low-power level is read and set on the
 * model locally and is only sent when putElectricLowPowerLevelValue is called. That call shows
 * loading until MSG_ELECTRIC_LOW_POW_TIP arrives, which refreshes the list and hides the dialog.
 */
package com.tuya.camera.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.camera.model.CameraElectricModel;
import com.tuya.camera.model.ICameraElectricModel;
import com.tuya.camera.view.ICameraElectricView;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;

public class CameraElectricPresenter extends BasePresenter{
    private ICameraElectricView mView;
    private ICameraElectricModel mModel;

    private Context mContext;

    public CameraElectricPresenter(Context activity, ICameraElectricView iCameraElectricView, String devId) {
        super(activity);
        mView = iCameraElectricView;
        mContext = activity;
        mModel = new CameraElectricModel(activity, mHandler, devId);
        mView.updateSettingList(mModel.getListShowData());
    }

    public int getElectricLowPowerLevelValue(){
        return mModel.getLowPowerLevelValue();
    }

    public void setElectricLowPowerLevelValue(int level){
        mModel.setLowPowerLevelValue(level);
    }

    public void putElectricLowPowerLevelValue(){
        mView.showLoading();
        mModel.putElectricLowPowerLevelValue();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case ICameraElectricModel.MSG_ELECTRIC_LOW_POW_TIP:
                mView.hideLoading();
                mView.updateSettingList(mModel.getListShowData());
                mView.hideLowPowerDialog();
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }
}
