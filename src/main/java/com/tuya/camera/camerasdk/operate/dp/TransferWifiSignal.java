/*
 * Holds the last Wi-Fi signal value received for a device and reports it, or a failure, through
 * CameraEventSender under the WIFI_SIGNAL action. It only stores and forwards data: isSupport
 * always returns true, and generateDps throws, so it never builds a command.
 */
package com.tuya.camera.camerasdk.operate.dp;

import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.camera.camerasdk.util.CameraEventSender;
import com.tuya.smart.sdk.bean.DeviceBean;

public class TransferWifiSignal implements IDpOperator {

    public static final String ID = TransferWifiSignal.class.getName();
    private DeviceBean mDevBean;
    /**
     * Starts as an empty string until updateCurValue is called, and notifySuccess sends whatever
     * is stored at that moment.
     */
    private Object mData = "";

    public TransferWifiSignal(DeviceBean devBean) {
        this.mDevBean = devBean;
    }

    @Override
    public void notifySuccess() {
        CameraEventSender.sendSuccessEvent(getDevId(),
                CameraNotifyModel.ACTION.WIFI_SIGNAL, CameraNotifyModel.SUB_ACTION.NONE, mData);
    }

    @Override
    public void notifyFail(String code, String msg) {
        CameraEventSender.sendFailEvent(getDevId(),
                CameraNotifyModel.ACTION.WIFI_SIGNAL, CameraNotifyModel.SUB_ACTION.NONE, code, msg);
    }

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public String getID() {
        return ID;
    }

    @Override
    public String getDevId() {
        return mDevBean.getDevId();
    }

    @Override
    public String generateDps(Object value) {
        // Always throws a RuntimeException, so a write must not be routed through this operator.
        throw new RuntimeException(new Throwable("not support this function."));
    }

    @Override
    public Object getCurValue() {
        return mData;
    }

    @Override
    public void updateCurValue(Object curValue) {
        mData = curValue;
    }
}
