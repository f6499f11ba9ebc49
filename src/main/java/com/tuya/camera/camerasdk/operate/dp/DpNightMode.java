/*
 * Operator for data point "108", reported under IR_NIGHT_VISION_MODE. Through EnumDpOperator's
 * foundDpValue, it turns a NightStatusMode into that mode's data point string from getDpValue.
 */
package com.tuya.camera.camerasdk.operate.dp;

import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.camera.camerasdk.mode.NightStatusMode;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * @see CameraNotifyModel.ACTION#IR_NIGHT_VISION_MODE
 */
public class DpNightMode extends EnumDpOperator {
    public static final String ID = "108";

    public DpNightMode(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    public String getDpId() {
        return ID;
    }

    @Override
    protected String foundDpValue(Object modeObject) {
        // A non-NightStatusMode argument, or null, throws a RuntimeException at once, so no value
        // string is produced for it.
        if (!(modeObject instanceof NightStatusMode)) {
            throw new RuntimeException(new Throwable("segment fault."));
        }
        NightStatusMode mode = (NightStatusMode) modeObject;
        return mode.getDpValue();
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.IR_NIGHT_VISION_MODE;
    }
}
