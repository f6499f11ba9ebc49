/*
 * Enum operator for data point "131" with the FPS action, sending an FPSMode's string code as the
 * point's value.
 */
package com.tuya.camera.camerasdk.operate.dp;

import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.camera.camerasdk.mode.FPSMode;
import com.tuya.smart.sdk.bean.DeviceBean;

public class DpFPS extends EnumDpOperator {

    public DpFPS(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    public String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.FPS;
    }

    /**
     * Accepts only an FPSMode, e.g. FPS_30 gives "2"; any other object, null included, throws a
     * RuntimeException instead of yielding a value.
     */
    @Override
    protected String foundDpValue(Object modeObject) {
        String dpValue = "";
        if(modeObject instanceof FPSMode){
            FPSMode mode = (FPSMode) modeObject;
            dpValue = mode.getDpValue();
        }else{
            throw new RuntimeException(new Throwable("segment fault."));
        }
        return dpValue;
    }

    public final static String ID = "131";

}
