/*
 * Operator for data point "146" with the ELECTRIC_MODE action; everything else comes from
 * BaseDpOperator, including the SET_STATUS sub-action on its events.
 */
package com.tuya.camera.camerasdk.operate.dp;

import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.sdk.bean.DeviceBean;

public class DpElectricMode extends BaseDpOperator{
    public final static String ID = "146";
    public DpElectricMode(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    protected String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.ELECTRIC_MODE;
    }
}
