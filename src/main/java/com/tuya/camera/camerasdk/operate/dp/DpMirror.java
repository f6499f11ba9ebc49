/*
 * Operator for data point "103" that reports its results under the FRAME_DIRECTION action. It adds
 * no value conversion, so command building and event sending come unchanged from BaseDpOperator.
 */
package com.tuya.camera.camerasdk.operate.dp;

import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * @see CameraNotifyModel.ACTION#FRAME_DIRECTION
 */
public class DpMirror extends BaseDpOperator {
    public static final String ID = "103";

    public DpMirror(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    public String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.FRAME_DIRECTION;
    }
}
