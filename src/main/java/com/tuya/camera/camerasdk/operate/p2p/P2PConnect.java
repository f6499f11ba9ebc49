/*
 * Connection operator that posts connect-start success or failure events for its device,
 * identified by its class name.
 */
package com.tuya.camera.camerasdk.operate.p2p;

import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.camera.camerasdk.util.CameraEventSender;
import com.tuya.smart.sdk.bean.DeviceBean;

public class P2PConnect extends BaseP2POperator{

    /**
     * Fully qualified class name, unique per class; P2PCamOperatorManager matches against it to
     * return this operator.
     */
    public static final String ID = P2PConnect.class.getName();

    public P2PConnect(DeviceBean deviceBean){
        super(deviceBean);
    }

    @Override
    public void notifySuccess() {
        CameraEventSender.sendSuccessEvent(getDevId(),
                CameraNotifyModel.ACTION.CONNECT,
                CameraNotifyModel.SUB_ACTION.START);
    }

    /**
     * Forwards the error code and message unchanged; no state is kept here.
     */
    @Override
    public void notifyFail(String errCode, String errMsg) {
        CameraEventSender.sendFailEvent(getDevId(),
                CameraNotifyModel.ACTION.CONNECT,
                CameraNotifyModel.SUB_ACTION.START,
                errCode,
                errMsg);
    }

    @Override
    public String getID() {
        return ID;
    }
}
