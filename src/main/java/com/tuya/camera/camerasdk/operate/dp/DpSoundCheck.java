/*
 * Operator for data point "139". It reports under the SOUND_SENSITIVITY action, the same action as
 * DpSoundSensitivity ("140"), and uses the inherited value handling.
 */
package com.tuya.camera.camerasdk.operate.dp;

import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.sdk.bean.DeviceBean;

public class DpSoundCheck extends BaseDpOperator {
    public static final String ID = "139";

    public DpSoundCheck(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    public String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.SOUND_SENSITIVITY;
    }

}
