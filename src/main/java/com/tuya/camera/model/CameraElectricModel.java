/*
 * Backs a battery settings screen with three features: electric level, electric mode and low power
 * tip. The display list is rebuilt on each request, with a spacer ahead of the supported features'
 * items. The low power threshold is staged in a field and written to the camera only on request.
 * The expected order is getLowPowerLevelValue to seed it from the camera, setLowPowerLevelValue as
 * the picker moves, then putElectricLowPowerLevelValue. Low power tip events from the SDK event
 * bus become an empty handler message.
 */
package com.tuya.camera.model;

import android.content.Context;

import com.tuya.camera.adapter.item.IDisplayableItem;
import com.tuya.camera.adapter.item.SpaceItem;
import com.tuya.camera.camerasdk.ISyteNoCamera;
import com.tuya.camera.camerasdk.SyteNoCameraFactory;
import com.tuya.camera.camerasdk.event.CameraNotifyEvent;
import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.camera.func.FuncElectric;
import com.tuya.camera.func.FuncElectricLowPowerTip;
import com.tuya.camera.func.FuncElectricMode;
import com.tuya.camera.func.ICameraFunc;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.TuyaUser;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class CameraElectricModel extends BaseModel implements CameraNotifyEvent, ICameraElectricModel {

    private ISyteNoCamera mSyteNoCamera;
    private List<ICameraFunc> mAllFuncList = new ArrayList<>();
    private List<IDisplayableItem> mShowData = new ArrayList<>();
    /**
     * Pending threshold: the camera's value when the picker opens, then what the picker was
     * scrolled to.
     */
    private int mLowPowerValue = 20;

    public CameraElectricModel(Context context, SafeHandler handler, String devId) {
        super(context, handler);
        initData(devId);
        TuyaSdk.getEventBus().register(this);
    }

    private void initData(String devId) {
        // The camera must be created here before the features, since each feature is built around
        // it.
        DeviceBean deviceBean = TuyaUser.getDeviceInstance().getDev(devId);
        mSyteNoCamera = SyteNoCameraFactory.generateSyteNoCamera(deviceBean);

        mAllFuncList.add(new FuncElectric(mSyteNoCamera));
        mAllFuncList.add(new FuncElectricMode(mSyteNoCamera));
        mAllFuncList.add(new FuncElectricLowPowerTip(mSyteNoCamera));
    }

    private void initShowData() {
        mShowData.clear();
        // The spacer is always the first item, even when no feature is supported.
        mShowData.add(new SpaceItem());

        for (ICameraFunc cameraFunc : mAllFuncList) {
            if (!cameraFunc.isSupport()) {
                continue;
            }
            mShowData.addAll(cameraFunc.getDisplayableItemClassType(mContext));
        }
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        initShowData();
        return mShowData;
    }

    @Override
    public void setLowPowerLevelValue(int value) {
        // Only stages the value; nothing reaches the camera until putElectricLowPowerLevelValue.
        mLowPowerValue = value;
    }

    @Override
    public int getLowPowerLevelValue() {
        // The picker starts at the camera's value, so confirming without scrolling keeps it.
        mLowPowerValue = (int) mSyteNoCamera.getElectricLowPowerTipValue();
        return mLowPowerValue;
    }

    @Override
    public void putElectricLowPowerLevelValue() {
        // If the getter was never called, the field's default of 20 is what gets sent.
        mSyteNoCamera.setElectricLowPowerTipValue(mLowPowerValue);
    }

    private void operateLowPowerTip(CameraNotifyModel event) {
        // The event itself is not read; the handler gets only the message code.
        mHandler.sendEmptyMessage(MSG_ELECTRIC_LOW_POW_TIP);
    }

    @Override
    public void onEventMainThread(CameraNotifyModel event) {
        // Every other action is ignored.
        if (event.getAction() == CameraNotifyModel.ACTION.ELECTRIC_LOW_POWER_TIP) {
            operateLowPowerTip(event);
        }
    }

    @Override
    public void onDestroy() {
        TuyaSdk.getEventBus().unregister(this);
    }
}
