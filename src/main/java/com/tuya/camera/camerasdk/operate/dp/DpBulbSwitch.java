/*
 * Operator for data point "138", reporting results under the BULB action with the default
 * SET_STATUS sub-action; support and value handling come from BaseDpOperator.
 */
package com.tuya.camera.camerasdk.operate.dp;

import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.sdk.bean.DeviceBean;

public class DpBulbSwitch extends BaseDpOperator {

    public final static String ID = "138";
    public DpBulbSwitch(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    public String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.BULB;
    }
}
