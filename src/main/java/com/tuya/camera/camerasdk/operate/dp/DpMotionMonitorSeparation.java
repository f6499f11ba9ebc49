/*
 * Operator for data point "133", reported as MOTION_MONITOR with sub-action SEPARATION. It is an
 * EnumDpOperator whose foundDpValue takes the caller's object as text instead of mapping a mode
 * type.
 */
package com.tuya.camera.camerasdk.operate.dp;

import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * @see CameraNotifyModel.ACTION#MOTION_MONITOR
 * @see CameraNotifyModel.SUB_ACTION#SEPARATION
 */

public class DpMotionMonitorSeparation extends EnumDpOperator {

    public static final String ID = "133";

    public DpMotionMonitorSeparation(DeviceBean deviceBean) {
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
        return CameraNotifyModel.SUB_ACTION.SEPARATION;
    }

    @Override
    protected String foundDpValue(Object modeObject) {
        // There is no type check here. Boolean true becomes "true", the integer 2 becomes "2", and
        // null becomes the text "null".
        return String.valueOf(modeObject);
    }
}
