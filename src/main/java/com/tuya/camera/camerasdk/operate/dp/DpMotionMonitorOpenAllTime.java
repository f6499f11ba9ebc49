/*
 * Operator for data point "135", reported as MOTION_MONITOR with sub-action ALL_TIME. Several
 * operators share the MOTION_MONITOR action, so the sub-action is what tells this one's events
 * apart from theirs. Everything else is inherited from BaseDpOperator.
 */
package com.tuya.camera.camerasdk.operate.dp;

import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * @see CameraNotifyModel.ACTION#MOTION_MONITOR
 * @see CameraNotifyModel.SUB_ACTION#ALL_TIME
 */

public class DpMotionMonitorOpenAllTime extends BaseDpOperator {
    public static final String ID = "135";

    public DpMotionMonitorOpenAllTime(DeviceBean deviceBean) {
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

    @Override
    protected CameraNotifyModel.SUB_ACTION getNotifySubAction() {
        return CameraNotifyModel.SUB_ACTION.ALL_TIME;
    }

}
