/*
 * Operator for data point "153" with the ELECTRIC_LOCK action; everything else comes from
 * BaseDpOperator, including the SET_STATUS sub-action on its events.
 */
package com.tuya.camera.camerasdk.operate.dp;

import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.sdk.bean.DeviceBean;

public class DpElectricLock extends BaseDpOperator{
    public DpElectricLock(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    protected String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.ELECTRIC_LOCK;
    }

    public final static String ID = "153";
}
