package com.tuya.smart.sdk.cloud;

import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * Part of the cloud stand-in: registers the API handlers of each area on the cloud.
 */
class CloudApis {

    static void register(Cloud cloud) {
        cloud.register("tuya.m.device.get", params -> {
            DeviceBean bean = cloud.getDev(params.getString("devId"));
            if (bean == null) {
                throw new CloudException("DEVICE_NOT_EXIST", "device not exist");
            }
            return bean;
        });
        // camera sdk
        // camera panel
        // camera settings
        // toco
        // push and doorbell
        // mesh radio
        MeshCloud.register(cloud);
        // mesh screens and alarms
        TimerApis.register(cloud);
        // scenes, sharing and pairing
    }
}
