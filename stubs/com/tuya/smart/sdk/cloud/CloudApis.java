package com.tuya.smart.sdk.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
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
        CameraCloud.register(cloud);
        // camera panel
        cloud.register("tuya.m.ipc.cloud.storage.status", params -> {
            // Cloud storage is a paid service: a camera appears in cameraPanel.cloudStorage (uuid to
            // status) only once it is bought; every other camera's service is released.
            JSONObject panel = cloud.data().getJSONObject("cameraPanel");
            JSONObject services = panel == null ? null : panel.getJSONObject("cloudStorage");
            String status = services == null ? null : services.getString(params.getString("uuid"));
            return status != null ? status : "release";
        });
        // push and doorbell
        PushApis.register(cloud);
        // mesh radio
        MeshCloud.register(cloud);
        // mesh screens and alarms
        TimerApis.register(cloud);
        MeshScreenApis.register(cloud);
        // scenes, sharing and pairing
        ShareApis.register(cloud);
        SceneApis.register(cloud);
        cloud.register("tuya.m.device.token.create", params -> {
            // a pairing token of the user's home, kept in the cloud for the device that will use it
            JSONArray tokens = cloud.data().getJSONArray("activatorTokens");
            if (tokens == null) {
                tokens = new JSONArray();
                cloud.data().put("activatorTokens", tokens);
            }
            String token = "AY" + cloud.getUser().getUid().substring(2, 10) + String.format("%04d", tokens.size() + 1);
            tokens.add(token);
            return token;
        });
    }
}
