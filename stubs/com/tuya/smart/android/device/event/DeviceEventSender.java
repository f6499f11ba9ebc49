package com.tuya.smart.android.device.event;

import com.tuya.smart.sdk.TuyaSdk;

/**
 * Stand-in for the cloud SDK's device event sender: posts device reports on the SDK event bus.
 */
public class DeviceEventSender {

    public static void dpUpdate(String devId, String dps) {
        TuyaSdk.getEventBus().post(new DpUpdateEventModel(devId, dps));
    }

    public static void dataRecieveNotify(String data) {
        TuyaSdk.getEventBus().post(new DataRecieveEventModel(data));
    }

    public static void dataRecieveNotify(String devId, String data) {
        TuyaSdk.getEventBus().post(new DataRecieveEventModel(devId, data));
    }

    public static void devPushNotify(String devId, Integer t, String etype, String edata) {
        TuyaSdk.getEventBus().post(new DataPushEventModel(devId, t == null ? 0 : t, etype, edata));
    }
}
