/*
 * Operator for data point "154" with the DOOR_BELL_PICTURE action; BaseDpOperator treats it as
 * supported when only a schema exists, so its holder may start with no current value.
 */
package com.tuya.camera.camerasdk.operate.dp;

import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * 门铃照片dp
 */
public class DpDoorBellPicture extends BaseDpOperator{

    public final static String ID =  "154";

    public DpDoorBellPicture(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    protected String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.DOOR_BELL_PICTURE;
    }


    @Override
    public Object getCurValue() {
        return super.getCurValue();
    }
}
