package com.syteno.stencil.event;

import com.syteno.stencil.event.type.DeviceRemovedEventModel;
import com.syteno.stencil.event.type.DeviceUpdateEventModel;
import com.tuya.smart.sdk.TuyaSdk;

/**
 * Posts the app's events on the SDK event bus.
 */
public class EventSender {

    protected static void send(Object eventModel) {
        TuyaSdk.getEventBus().post(eventModel);
    }

    /**
     * The device list changed in the cloud and is to be loaded again.
     */
    public static void updateDeviceList() {
        send(new DeviceUpdateEventModel());
    }

    public static void sendDeviceRemovedEvent(String devId, String gwId) {
        send(new DeviceRemovedEventModel(devId, gwId));
    }
}
