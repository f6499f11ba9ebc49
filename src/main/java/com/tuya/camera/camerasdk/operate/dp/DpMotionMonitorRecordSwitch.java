/*
 * Operator for data point "113", reported as MOTION_MONITOR with sub-action RECORD_NATIVE. It
 * converts no values and relies on BaseDpOperator for everything else.
 */
package com.tuya.camera.camerasdk.operate.dp;

import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * @see CameraNotifyModel.ACTION#MOTION_MONITOR
 * @see CameraNotifyModel.SUB_ACTION#RECORD_NATIVE
 */

public class DpMotionMonitorRecordSwitch extends BaseDpOperator {
    public static final String ID = "113";

    public DpMotionMonitorRecordSwitch(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    public String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.MOTION_MONITOR;
    }

    /**
     * Without this override the event would carry only the MOTION_MONITOR action, the same as
     * several other motion operators.
     */
    @Override
    protected CameraNotifyModel.SUB_ACTION getNotifySubAction() {
        return CameraNotifyModel.SUB_ACTION.RECORD_NATIVE;
    }
}
