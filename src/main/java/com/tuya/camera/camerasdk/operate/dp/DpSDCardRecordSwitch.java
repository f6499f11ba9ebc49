/*
 * Binds data point "150" to the SDCARD_RECORD_SWITCH action. BaseDpOperator does the rest, with no
 * value conversion.
 */
package com.tuya.camera.camerasdk.operate.dp;

import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.sdk.bean.DeviceBean;

public class DpSDCardRecordSwitch extends BaseDpOperator {
    public static final String ID = "150";

    public DpSDCardRecordSwitch(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    protected String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.SDCARD_RECORD_SWITCH;
    }
}
