/*
 * Operator for data point "106", reported as MOTION_MONITOR with sub-action SENSITIVITY. As an
 * EnumDpOperator it supplies foundDpValue, which turns a caller's mode object into the string
 * value for this data point. Only a MotionMonitorSensitivityMode is accepted.
 */
package com.tuya.camera.camerasdk.operate.dp;

import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.camera.camerasdk.mode.MotionMonitorSensitivityMode;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * @see CameraNotifyModel.ACTION#MOTION_MONITOR
 * @see CameraNotifyModel.SUB_ACTION#SENSITIVITY
 */

public class DpMotionMonitorSensitivity extends EnumDpOperator {

    public static final String ID = "106";

    public DpMotionMonitorSensitivity(DeviceBean deviceBean) {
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
        return CameraNotifyModel.SUB_ACTION.SENSITIVITY;
    }

    @Override
    protected String foundDpValue(Object modeObject) {
        // Any other type fails at once with a RuntimeException instead of producing a value. Null
        // fails too, because instanceof is false for null.
        if (!(modeObject instanceof MotionMonitorSensitivityMode)) {
            throw new RuntimeException(new Throwable("segment fault."));
        }
        MotionMonitorSensitivityMode sensitivityMode = (MotionMonitorSensitivityMode) modeObject;
        return sensitivityMode.getDpValue();
    }
}
