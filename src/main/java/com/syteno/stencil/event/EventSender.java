package com.syteno.stencil.event;

import android.os.Bundle;

import com.syteno.stencil.event.type.CloseBeforeActivityEventModel;
import com.syteno.stencil.event.type.DevConfigChangePageEventModel;
import com.syteno.stencil.event.type.DeviceRemovedEventModel;
import com.syteno.stencil.event.type.DeviceUpdateEventModel;
import com.syteno.stencil.event.type.ShareNewEventModel;
import com.tuya.smart.sdk.TuyaSdk;

/**
 * Posts the app's events on the SDK event bus.
 */
public class EventSender {

    /**
     * Every event goes through the SDK's one bus; subscribers pick events by the model's class.
     */
    protected static void send(Object eventModel) {
        TuyaSdk.getEventBus().post(eventModel);
    }

    /**
     * The device list changed in the cloud and is to be loaded again.
     */
    public static void updateDeviceList() {
        send(new DeviceUpdateEventModel());
    }

    /**
     * A device changed in the local lists only (a new name); the list is shown again.
     */
    public static void deviceListLocalChanged() {
        // Posts the same model as updateDeviceList, so subscribers cannot tell the two cases
        // apart.
        send(new DeviceUpdateEventModel());
    }

    public static void sendDeviceRemovedEvent(String devId, String gwId) {
        send(new DeviceRemovedEventModel(devId, gwId));
    }

    /**
     * The pairing screen is to show the page of this code.
     */
    public static void sendDevConfigChangePage(int page) {
        // The event then carries a null Bundle, which subscribers must allow for.
        sendDevConfigChangePage(page, null);
    }

    public static void sendDevConfigChangePage(int page, Bundle data) {
        send(new DevConfigChangePageEventModel(page, data));
    }

    public static void sendShareNewEvent(boolean shareNew) {
        // true when future devices are to be shared as well.
        send(new ShareNewEventModel(shareNew));
    }

    /**
     * The screen under the current one is to close.
     */
    public static void closeBeforeActivity() {
        // The event carries no data; the subscriber closes the screen.
        send(new CloseBeforeActivityEventModel());
    }
}
