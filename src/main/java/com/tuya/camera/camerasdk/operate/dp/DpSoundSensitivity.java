/*
 * Operator for data point "140", reported under SOUND_SENSITIVITY. It extends BaseDpOperator but
 * overrides generateDps to accept only a SoundSensitivityMode. The mode's getDpValue string is
 * passed to dpOperateBean.getDps.
 */
package com.tuya.camera.camerasdk.operate.dp;

import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.camera.camerasdk.mode.SoundSensitivityMode;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * @see CameraNotifyModel.ACTION#SOUND_SENSITIVITY
 */
public class DpSoundSensitivity extends BaseDpOperator {
    public static final String ID = "140";

    public DpSoundSensitivity(DeviceBean deviceBean) {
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

    @Override
    public String generateDps(Object value) {
        // Null or any other type returns this empty string instead of throwing, unlike the
        // EnumDpOperator subclasses.
        String result = "";
        if (value instanceof SoundSensitivityMode) {
            SoundSensitivityMode mode = (SoundSensitivityMode) value;
            result = dpOperateBean.getDps(mode.getDpValue());
        }
        return result;
    }

    @Override
    protected CameraNotifyModel.SUB_ACTION getNotifySubAction() {
        // This override only delegates to the inherited sub-action, so the events carry whatever
        // the base returns.
        return super.getNotifySubAction();
    }
}
