package com.tuya.smart.android.device.event;

/**
 * Stand-in for the cloud SDK's subscriber of device query replies on the SDK event bus.
 */
public interface DataRecieveEvent {

    void onEventMainThread(DataRecieveEventModel model);
}
