/*
 * Binds data point "143" to the HUMIDITY_SIGNAL notify action. BaseDpOperator handles the device,
 * values and events, and this subclass only supplies the id and the action its results are
 * reported under.
 */
package com.tuya.camera.camerasdk.operate.dp;

import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * @see CameraNotifyModel.ACTION#HUMIDITY_SIGNAL
 */
public class DpHumidity extends BaseDpOperator {
    public static final String ID = "143";

    public DpHumidity(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    public String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.HUMIDITY_SIGNAL;
    }
}
