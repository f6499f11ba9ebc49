/*
 * Binds data point "142" to the TEMPERATURE_SIGNAL action. BaseDpOperator supplies the value
 * handling and event reporting unchanged.
 */
package com.tuya.camera.camerasdk.operate.dp;

import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * @see CameraNotifyModel.ACTION#TEMPERATURE_SIGNAL
 */

public class DpTemperature extends BaseDpOperator {
    public static final String ID = "142";

    public DpTemperature(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    public String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.TEMPERATURE_SIGNAL;
    }
}
