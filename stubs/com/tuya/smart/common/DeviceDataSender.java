package com.tuya.smart.common;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.sdk.TuyaDevice;

/**
 * Stand-in for the cloud SDK's sender of a device's data-point report: the device's values are
 * updated and its listeners and the SDK event bus told, as for any report of the device.
 */
public class DeviceDataSender {

    public static void sendData(String devId, String topicId, String dps, boolean fromCloud) {
        TuyaDevice.report(devId, JSON.parseObject(dps));
    }
}
