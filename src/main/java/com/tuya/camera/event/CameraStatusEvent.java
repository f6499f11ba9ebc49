package com.tuya.camera.event;

public interface CameraStatusEvent {

    /**
     * Subscriber callback that receives the same interface type it is declared on.
     */
    void onEventMainThread(CameraStatusEvent event);
}
