package com.tuya.camera.event;

import com.tuya.camera.event.type.CameraStatusModel;

public interface CameraStatusEvent {

    /**
     * Subscriber callback that receives each CameraStatusModel.
     */
    void onEventMainThread(CameraStatusModel event);
}
