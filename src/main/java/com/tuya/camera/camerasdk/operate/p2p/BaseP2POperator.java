/*
 * Keeps the device bean given at construction so P2P operator subclasses can report their device
 * ID through getDevId.
 */
package com.tuya.camera.camerasdk.operate.p2p;

import com.tuya.smart.sdk.bean.DeviceBean;

public abstract class BaseP2POperator implements IP2POperator{

    private DeviceBean mDeviceBean;

    public BaseP2POperator(DeviceBean deviceBean) {
        mDeviceBean = deviceBean;
    }

    @Override
    public String getDevId() {
        return mDeviceBean.getDevId();
    }
}
