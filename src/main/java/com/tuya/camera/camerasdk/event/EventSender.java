/*
 * Logs each camera notification under the camlog tag, then posts it on the SDK's shared event bus
 * for subscribers.
 */
package com.tuya.camera.camerasdk.event;

import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.L;

public class EventSender {

  private static void send(Object eventModel) {
    TuyaSmartSdk.getEventBus().post(eventModel);
  }


  public static void notifyCameraMessage(CameraNotifyModel model) {
    L.d("camlog","notifyCameraMessage:" + model);
    send(model);
  }
}
