package com.tuya.smart.sdk.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.ApiParams;
import com.tuya.smart.sdk.bean.BlueMeshSubDevBean;

/**
 * Part of the cloud stand-in: the handlers behind the mesh screens. A sub-device's info comes from
 * the "mesh" section (MAC, the signal of its node) and the "meshScreens" section ("network": the
 * IP and Wi-Fi of sub-devices with a Wi-Fi module); its firmware from "meshScreens" "upgrades"
 * (per device: type 0 Wi-Fi, 1 Bluetooth, upgradeStatus 1 when an upgrade waits, version,
 * currentVersion, url, fileSize, md5 in Base64).
 */
class MeshScreenApis {

    static void register(final Cloud cloud) {
        cloud.register("tuya.m.device.ble.mesh.sub.info", params -> {
            BlueMeshSubDevBean bean = subDev(params);
            JSONObject info = new JSONObject();
            info.put("mac", bean.getMac());
            for (Object o : MeshCloud.get().nodes()) {
                JSONObject node = (JSONObject) o;
                if (bean.getMac() != null && bean.getMac().equalsIgnoreCase(node.getString("mac"))) {
                    info.put("devStrength", node.get("rssi"));
                }
            }
            JSONObject network = section(cloud, "network").getJSONObject(bean.getDevId());
            if (network != null) {
                info.put("devIp", network.getString("ip"));
                info.put("devNetName", network.getString("ssid"));
            }
            return info;
        });
        cloud.register("tuya.m.device.ble.mesh.upgrade.info", params -> {
            JSONArray upgrades = section(cloud, "upgrades").getJSONArray(params.getString("devId"));
            return upgrades == null ? new JSONArray() : upgrades;
        });
        // the camera's firmware is confirmed by the same API: a device with no upgrade here goes on to it
        final Cloud.Api cameraConfirm = cloud.api("tuya.m.device.upgrade.confirm");
        cloud.register("tuya.m.device.upgrade.confirm", params -> {
            if (cameraConfirm != null && !section(cloud, "upgrades").containsKey(params.getString("devId"))) {
                return cameraConfirm.call(params);
            }
            JSONObject upgrade = waiting(cloud, params.getString("devId"), 0);
            upgrade.put("currentVersion", upgrade.getString("version"));
            upgrade.put("upgradeStatus", 0);
            return true;
        });
        cloud.register("tuya.m.device.ble.mesh.upgrade.version.update", params -> {
            BlueMeshSubDevBean bean = subDev(params);
            JSONObject upgrade = waiting(cloud, bean.getDevId(), 1);
            if (!upgrade.getString("version").equals(params.getString("version"))) {
                throw new CloudException("FIRMWARE_VERSION_ERROR", "not the waiting version");
            }
            upgrade.put("currentVersion", upgrade.getString("version"));
            upgrade.put("upgradeStatus", 0);
            bean.getModuleMap().getBluetooth().setVerSw(upgrade.getString("version"));
            return true;
        });
    }

    private static BlueMeshSubDevBean subDev(ApiParams params) throws CloudException {
        BlueMeshSubDevBean bean = MeshCloud.get().getSubDev(params.getString("meshId"), params.getString("devId"));
        if (bean == null) {
            throw new CloudException("DEVICE_NOT_EXIST", "device not exist");
        }
        return bean;
    }

    private static JSONObject section(Cloud cloud, String key) {
        JSONObject section = cloud.data().getJSONObject("meshScreens");
        if (section == null) {
            section = new JSONObject();
            cloud.data().put("meshScreens", section);
        }
        if (section.getJSONObject(key) == null) {
            section.put(key, new JSONObject());
        }
        return section.getJSONObject(key);
    }

    private static JSONObject waiting(Cloud cloud, String devId, int type) throws CloudException {
        JSONArray upgrades = section(cloud, "upgrades").getJSONArray(devId);
        for (int i = 0; upgrades != null && i < upgrades.size(); i++) {
            JSONObject upgrade = upgrades.getJSONObject(i);
            if (upgrade.getIntValue("type") == type && upgrade.getIntValue("upgradeStatus") == 1) {
                return upgrade;
            }
        }
        throw new CloudException("NO_UPGRADE", "no upgrade waits");
    }
}
