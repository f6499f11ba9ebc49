/*
 * Operator for data point "110", reported as SDCARD with sub-action SDCARD_STATUS. DpSDStorage
 * also reads this ID to fill in the card status of its storage result.
 */
package com.tuya.camera.camerasdk.operate.dp;

import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * @see CameraNotifyModel.ACTION#SDCARD
 * @see CameraNotifyModel.SUB_ACTION#SDCARD_STATUS
 */
public class DpSDStatus extends BaseDpOperator {
    public static final String ID = "110";

    public DpSDStatus(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    public String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.SDCARD;
    }

    @Override
    protected CameraNotifyModel.SUB_ACTION getNotifySubAction() {
        return CameraNotifyModel.SUB_ACTION.SDCARD_STATUS;
    }
}
