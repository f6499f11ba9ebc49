/*
 * Operator for data point "136" with the DUPLEX action; everything else comes from BaseDpOperator,
 * including the SET_STATUS sub-action on its events.
 */
package com.tuya.camera.camerasdk.operate.dp;

import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.sdk.bean.DeviceBean;

public class DpDuplex extends BaseDpOperator {
    public DpDuplex(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    protected String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.DUPLEX;
    }

    public final static String ID = "136";
}
