/*
 * Binds data point "149" to the WIRELESS_AWAKE action. As in the other operators, this subclass
 * adds only the id and the action.
 */
package com.tuya.camera.camerasdk.operate.dp;

import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * @see CameraNotifyModel.ACTION#WIRELESS_AWAKE
 */
public class DpWirelessAwake extends BaseDpOperator {
    public static final String ID = "149";

    public DpWirelessAwake(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    protected String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.WIRELESS_AWAKE;
    }
}
