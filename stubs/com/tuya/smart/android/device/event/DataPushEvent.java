package com.tuya.smart.android.device.event;

/**
 * Stand-in for the cloud SDK's subscriber of device push events (doorbell rings and the like).
 */
public interface DataPushEvent {

    void onEventMainThread(DataPushEventModel model);
}
