package com.tuya.smart.android.device;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.cloud.Cloud;

/**
 * Stand-in for the cloud SDK's device cache: the current data-point values the cloud stand-in
 * holds for a device.
 */
public class TuyaSmartDevice {

    private static final TuyaSmartDevice INSTANCE = new TuyaSmartDevice();

    public static TuyaSmartDevice getInstance() {
        return INSTANCE;
    }

    public Object getDp(String devId, String dpId) {
        DeviceBean bean = Cloud.get().getDev(devId);
        return bean == null ? null : bean.getDps().get(dpId);
    }

    public DeviceBean getDev(String devId) {
        return Cloud.get().getDev(devId);
    }
}
