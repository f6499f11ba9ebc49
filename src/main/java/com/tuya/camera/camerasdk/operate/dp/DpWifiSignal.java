/*
 * Binds data point "137" to the WIFI_SIGNAL action. The inherited BaseDpOperator supplies the
 * value reading and event sending.
 */
package com.tuya.camera.camerasdk.operate.dp;

import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * @see CameraNotifyModel.ACTION#WIFI_SIGNAL
 */
public class DpWifiSignal extends BaseDpOperator {
    public static final String ID = "137";

    public DpWifiSignal(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    public String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.WIFI_SIGNAL;
    }
}
