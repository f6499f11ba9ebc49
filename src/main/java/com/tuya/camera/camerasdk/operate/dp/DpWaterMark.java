/*
 * Binds data point "104" to the WATERMARK action. Values pass through the inherited BaseDpOperator
 * logic unchanged.
 */
package com.tuya.camera.camerasdk.operate.dp;

import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * @see CameraNotifyModel.ACTION#WATERMARK
 */

public class DpWaterMark extends BaseDpOperator {
    public static final String ID = "104";

    public DpWaterMark(DeviceBean deviceBean) {
        super(deviceBean);
    }


    @Override
    public String getDpId() {
        return ID;
    }


    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.WATERMARK;
    }
}
