/*
 * Operator for data point "117", reported as SDCARD with sub-action PROGRESS. Its generateDps
 * override throws on every call, so this operator is only used to receive and report values, never
 * to build a command.
 */
package com.tuya.camera.camerasdk.operate.dp;

import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * @see CameraNotifyModel.ACTION#SDCARD
 * @see CameraNotifyModel.SUB_ACTION#PROGRESS
 */
public class DpSDFormatStatus extends BaseDpOperator {
    public static final String ID = "117";

    public DpSDFormatStatus(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    public String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.SDCARD;
    }

    @Override
    public String generateDps(Object value) {
        // Any call throws a RuntimeException, whatever the value, null included. Callers must not
        // route writes through this operator.
        throw new RuntimeException(new Throwable("none support this dps."));
    }

    @Override
    protected CameraNotifyModel.SUB_ACTION getNotifySubAction() {
        return CameraNotifyModel.SUB_ACTION.PROGRESS;
    }
}
