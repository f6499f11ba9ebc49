/*
 * Operator for data point "111", reported as SDCARD with sub-action FORMAT. It shares the SDCARD
 * action with the status, storage, progress and unmount operators.
 */
package com.tuya.camera.camerasdk.operate.dp;

import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * @see CameraNotifyModel.ACTION#SDCARD
 * @see CameraNotifyModel.SUB_ACTION#FORMAT
 */
public class DpSDFormat extends BaseDpOperator {
    public static final String ID = "111";

    public DpSDFormat(DeviceBean deviceBean) {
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
     * FORMAT is the sub-action that separates these events from the other SDCARD data points
     * ("109", "110", "112", "117").
     */
    @Override
    protected CameraNotifyModel.SUB_ACTION getNotifySubAction() {
        return CameraNotifyModel.SUB_ACTION.FORMAT;
    }
}
