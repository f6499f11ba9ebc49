/*
 * Operator for data point "119", reported under the PTZ action. Its foundDpValue maps a
 * PTZDirection to its data point string. It also overrides getCurValue to read the value stored in
 * dpOperateBean.
 */
package com.tuya.camera.camerasdk.operate.dp;

import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.camera.camerasdk.mode.PTZDirection;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * @see CameraNotifyModel.ACTION#PTZ
 */
public class DpPTZ extends EnumDpOperator {
    public static final String ID = "119";

    public DpPTZ(DeviceBean deviceBean) {
        super(deviceBean);
    }


    @Override
    public String getDpId() {
        return ID;
    }

    @Override
    public Object getCurValue() {
        // Returns whatever dpOperateBean currently holds, in place of the inherited getCurValue
        // logic.
        return dpOperateBean.getCurDpValue();
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.PTZ;
    }

    @Override
    protected String foundDpValue(Object modeObject) {
        // Only a PTZDirection is accepted. Null or any other type throws a RuntimeException.
        if (!(modeObject instanceof PTZDirection)) {
            throw new RuntimeException(new Throwable("segment fault."));
        }
        PTZDirection sensitivityMode = (PTZDirection) modeObject;
        return sensitivityMode.getDpValue();
    }

}
