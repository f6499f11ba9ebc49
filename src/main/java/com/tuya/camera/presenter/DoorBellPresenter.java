/*
 * Presenter for a doorbell screen: it reads the device id from the launching intent, looks the
 * device up, and builds a DoorBellModel whose picture results reach handleMessage, which passes
 * either a picture path or a failure value to the view.
 */
package com.tuya.camera.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.camera.model.DoorBellModel;
import com.tuya.camera.model.IDoorBellModel;
import com.tuya.camera.view.IDoorBellView;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.sdk.TuyaUser;
import com.tuya.smart.sdk.bean.DeviceBean;

public class DoorBellPresenter extends BasePresenter {

    private IDoorBellModel mModel;

    private IDoorBellView mView;

    protected String mDevid;

    private DeviceBean mDeviceBean;

    public DoorBellPresenter(Context context, Intent intent, IDoorBellView view) {
        super(context);
        // The id comes from the "devId" extra of the launching intent.
        mDevid = intent.getStringExtra("devId");
        mDeviceBean = TuyaUser.getDeviceInstance().getDev(mDevid);
        mModel = new DoorBellModel(context, mHandler, mDeviceBean);
        mView = view;
    }

    public boolean isToco() {
        // True only for a device whose UI name equals "TOSEECamera"; a null device gives false.
        return mDeviceBean == null ? false : "TOSEECamera".equals(mDeviceBean.getUiName());
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case IDoorBellModel.MSG_DOORBELL_PICTURE_SUC:
                loadPicture(msg);
                break;
            case IDoorBellModel.MSG_DOORBELL_PICTURE_FAILURE:
                loadFailurePicture(msg);
                break;
            default:
                break;
        }

        // Every message also reaches super.handleMessage.
        return super.handleMessage(msg);
    }

    private void loadPicture(Message msg) {
        Result result = (Result) msg.obj;
        mView.loadPicture((String) result.getObj());
    }

    private void loadFailurePicture(Message msg) {
        // On failure the Result's error field carries a picture path rather than error text,
        // passed to the view with the fixed status 2.
        String basePicPath = ((Result) msg.obj).getError();
        mView.errorPictureStatue(basePicPath, 2);
    }

    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }
}
