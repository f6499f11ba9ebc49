/*
 * Operator for data point "151", reported under RECORD_MODEL. Through EnumDpOperator's
 * foundDpValue, it turns a RecordMode into that mode's getDpValue string.
 */
package com.tuya.camera.camerasdk.operate.dp;

import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.camera.camerasdk.mode.RecordMode;
import com.tuya.smart.sdk.bean.DeviceBean;

public class DpRecordModel extends EnumDpOperator {

    public static final String ID = "151";

    public DpRecordModel(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    protected String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.RECORD_MODEL;
    }

    @Override
    protected String foundDpValue(Object modeObject) {
        // Null or any object that is not a RecordMode throws a RuntimeException, so only
        // RecordMode values become data point strings.
        if (!(modeObject instanceof RecordMode)) {
            throw new RuntimeException(new Throwable("segment fault."));
        }
        RecordMode mode = (RecordMode) modeObject;
        return mode.getDpValue();
    }
}
