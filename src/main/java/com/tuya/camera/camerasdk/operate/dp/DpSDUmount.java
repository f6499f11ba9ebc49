/*
 * Operator for data point "112", reported as SDCARD with sub-action UMOUNT. Values pass through
 * BaseDpOperator with no conversion.
 */
package com.tuya.camera.camerasdk.operate.dp;

import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * @see CameraNotifyModel.ACTION#SDCARD
 * @see CameraNotifyModel.SUB_ACTION#UMOUNT
 */
public class DpSDUmount extends BaseDpOperator {
    public static final String ID = "112";

    public DpSDUmount(DeviceBean deviceBean) {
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

    /**
     * UMOUNT keeps these events apart from the other operators that share the SDCARD action.
     */
    @Override
    protected CameraNotifyModel.SUB_ACTION getNotifySubAction() {
        return CameraNotifyModel.SUB_ACTION.UMOUNT;
    }
}
