package com.tuya.camera.camerasdk.util;

import com.tuya.camera.camerasdk.event.EventSender;
import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;

/**
 * Turns a camera result into a CameraNotifyModel on the SDK event bus: status 1 with the result in
 * obj, or status 2 with the error code and message (the message also in obj).
 */
public class CameraEventSender {

    public static void sendSuccessEvent(String devId, CameraNotifyModel.ACTION action, CameraNotifyModel.SUB_ACTION subAction) {
        // A success with no result leaves obj null.
        sendSuccessEvent(devId, action, subAction, null);
    }

    public static void sendSuccessEvent(String devId, CameraNotifyModel.ACTION action, CameraNotifyModel.SUB_ACTION subAction, Object obj) {
        CameraNotifyModel model = new CameraNotifyModel(devId);
        model.setAction(action);
        model.setSubAction(subAction);
        model.setObj(obj);
        model.setStatus(CameraNotifyModel.STATUS_SUCCESS);
        // The model is fully filled before it goes out, since listeners read it as soon as it
        // arrives.
        EventSender.notifyCameraMessage(model);
    }

    public static void sendFailEvent(String devId, CameraNotifyModel.ACTION action, CameraNotifyModel.SUB_ACTION subAction, String errCode, String errMsg) {
        CameraNotifyModel model = new CameraNotifyModel(devId);
        model.setAction(action);
        model.setSubAction(subAction);
        // errMsg also goes in obj, so listeners that read only obj still see it.
        model.setObj(errMsg);
        model.setErrorCode(errCode);
        model.setErrorMsg(errMsg);
        model.setStatus(CameraNotifyModel.STATUS_FAIL);
        EventSender.notifyCameraMessage(model);
    }
}
