/*
 * Operator for data point "144" with the CLOUD_STORAGE action; its getCurValue returns the
 * holder's current value just as the base class does, so it too needs isSupport() to be true.
 */
package com.tuya.camera.camerasdk.operate.dp;

import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.sdk.bean.DeviceBean;

public class DpCloudStorage extends BaseDpOperator {

    public final static String ID ="144";
    public DpCloudStorage(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    public String getDpId() {
        return ID;
    }

    @Override
    public Object getCurValue() {
        return dpOperateBean.getCurDpValue();
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.CLOUD_STORAGE;
    }
}
