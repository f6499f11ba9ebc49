package com.tuya.smart.android.base.event;

import com.tuya.smart.sdk.TuyaSdk;

/**
 * Stand-in for the cloud SDK's event sender: posts on the SDK's event bus.
 */
public class BaseEventSender {

    protected static void send(Object event) {
        TuyaSdk.getEventBus().post(event);
    }
}
