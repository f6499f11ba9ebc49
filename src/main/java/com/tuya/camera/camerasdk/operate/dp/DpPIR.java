/*
 * Operator for data point "152", reported under the PIR action. Its foundDpValue accepts only a
 * PIRMode and returns that mode's getDpValue string.
 */
package com.tuya.camera.camerasdk.operate.dp;

import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.camera.camerasdk.mode.PIRMode;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * @see CameraNotifyModel.ACTION#PIR
 */
public class DpPIR extends EnumDpOperator {
    public static final String ID = "152";

    public DpPIR(DeviceBean deviceBean) {
        super(deviceBean);
    }


    @Override
    public String getDpId() {
        return ID;
    }


    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.PIR;
    }

    @Override
    protected String foundDpValue(Object modeObject) {
        // Null or any type other than PIRMode ends in a RuntimeException before the cast, so a
        // ClassCastException cannot occur.
        if (!(modeObject instanceof PIRMode)) {
            throw new RuntimeException(new Throwable("segment fault."));
        }
        PIRMode sensitivityMode = (PIRMode) modeObject;
        return sensitivityMode.getDpValue();
    }
}
