/*
 * Operator for data point "134", reported as MOTION_MONITOR with sub-action SWITCH. Values pass
 * through BaseDpOperator with no conversion.
 */
package com.tuya.camera.camerasdk.operate.dp;

import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * @see CameraNotifyModel.ACTION#MOTION_MONITOR
 * @see CameraNotifyModel.SUB_ACTION#SWITCH
 */

public class DpMotionMonitorSwitch extends BaseDpOperator {
    public static final String ID = "134";

    public DpMotionMonitorSwitch(DeviceBean deviceBean) {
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
     * SWITCH is the sub-action that separates these events from the other MOTION_MONITOR
     * operators, such as "106" and "135".
     */
    @Override
    protected CameraNotifyModel.SUB_ACTION getNotifySubAction() {
        return CameraNotifyModel.SUB_ACTION.SWITCH;
    }
}
