/*
 * Operator for data point "132", reporting results under the CALIBRATION action with the default
 * SET_STATUS sub-action; support and value handling come from BaseDpOperator.
 */
package com.tuya.camera.camerasdk.operate.dp;

import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.sdk.bean.DeviceBean;

public class DpCalibration extends BaseDpOperator {

    public final static String ID="132";
    public DpCalibration(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    public String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.CALIBRATION;
    }
}
