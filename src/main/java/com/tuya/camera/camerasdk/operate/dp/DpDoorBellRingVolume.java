/*
 * Operator for data point "157" with the DOOR_BELL_RING_VOLUME action, relying on BaseDpOperator
 * for support checks, value holding and result events.
 */
package com.tuya.camera.camerasdk.operate.dp;

import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.sdk.bean.DeviceBean;

public class DpDoorBellRingVolume extends BaseDpOperator {
    public DpDoorBellRingVolume(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    public String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.DOOR_BELL_RING_VOLUME;
    }

    public final static String ID = "157";
}
