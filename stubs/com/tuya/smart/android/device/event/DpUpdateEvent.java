package com.tuya.smart.android.device.event;

/**
 * Stand-in for the cloud SDK's subscriber of data-point reports on the SDK event bus.
 */
public interface DpUpdateEvent {

    void onEventMainThread(DpUpdateEventModel model);
}
