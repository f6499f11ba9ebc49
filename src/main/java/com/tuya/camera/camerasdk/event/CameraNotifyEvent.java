/*
 * Callback for receiving CameraNotifyModel events, such as those that EventSender posts.
 */
package com.tuya.camera.camerasdk.event;

import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;

public interface CameraNotifyEvent {

    void onEventMainThread(CameraNotifyModel model);
}
