package com.tuya.smart.sdk.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Part of the cloud stand-in: the cameras of the home, from the "camera" section of the data file
 * ("devices" keyed by devId: P2P id, password and P2P config, Wi-Fi signal, data points a command
 * also changes, the SD card's recordings per day "yyyyMMdd" as pieces {file "HHmmss", last
 * seconds, type}, an offered firmware upgrade, the sharer of a shared camera), and the camera APIs.
 */
public class CameraCloud {

    static void register(final Cloud cloud) {
        cloud.register("tuya.m.ipc.config.get", params -> {
            JSONObject camera = device(params.getString("devId"));
            if (cloud.getDev(params.getString("devId")) == null || camera == null) {
                throw new CloudException("DEVICE_NOT_EXIST", "device not exist");
            }
            JSONObject config = new JSONObject();
            config.put("p2pId", camera.getString("p2pId"));
            config.put("password", camera.getString("password"));
            config.put("p2pConfig", camera.getJSONObject("p2pConfig"));
            return config;
        });
        cloud.register("tuya.m.device.upgrade.info", params -> {
            DeviceBean bean = existing(cloud, params.getString("devId"));
            JSONObject camera = device(bean.getDevId());
            JSONObject gw = camera == null ? null : camera.getJSONObject("upgrade");
            if (gw == null) {
                gw = new JSONObject();
                gw.put("upgradeStatus", 0);
                gw.put("version", bean.getVerSw());
            }
            gw.put("currentVersion", bean.getVerSw());
            JSONObject info = new JSONObject();
            info.put("gw", gw);
            return info;
        });
        cloud.register("tuya.m.device.upgrade.confirm", params -> {
            DeviceBean bean = existing(cloud, params.getString("devId"));
            JSONObject camera = device(bean.getDevId());
            JSONObject gw = camera == null ? null : camera.getJSONObject("upgrade");
            if (gw == null || gw.getIntValue("upgradeStatus") != 1) {
                throw new CloudException("NO_UPGRADE", "no upgrade available");
            }
            bean.setVerSw(gw.getString("version"));
            camera.remove("upgrade");
            return true;
        });
        cloud.register("tuya.m.sharing.sharer.resowner.find", params -> {
            DeviceBean bean = existing(cloud, params.getString("resId"));
            JSONObject camera = device(bean.getDevId());
            JSONObject sharer = camera == null ? null : camera.getJSONObject("sharer");
            if (sharer == null) {
                throw new CloudException("SHARE_NOT_EXIST", "device is not shared");
            }
            return sharer;
        });
        cloud.register("tuya.m.sharing.sharer.remove.res", params -> {
            DeviceBean bean = existing(cloud, params.getString("resId"));
            JSONObject camera = device(bean.getDevId());
            if (camera == null || camera.getJSONObject("sharer") == null) {
                throw new CloudException("SHARE_NOT_EXIST", "device is not shared");
            }
            return cloud.removeDev(bean.getDevId());
        });
    }

    private static DeviceBean existing(Cloud cloud, String devId) throws CloudException {
        DeviceBean bean = cloud.getDev(devId);
        if (bean == null) {
            throw new CloudException("DEVICE_NOT_EXIST", "device not exist");
        }
        return bean;
    }

    /**
     * The camera entry of a device of the home, or null.
     */
    public static JSONObject device(String devId) {
        JSONObject section = Cloud.get().data().getJSONObject("camera");
        if (devId == null || section == null || section.getJSONObject("devices") == null
                || Cloud.get().getDev(devId) == null) {
            return null;
        }
        return section.getJSONObject("devices").getJSONObject(devId);
    }

    /**
     * The device of the home whose camera has this P2P id, or null.
     */
    public static String devIdByP2pId(String p2pId) {
        JSONObject section = Cloud.get().data().getJSONObject("camera");
        if (p2pId == null || section == null || section.getJSONObject("devices") == null) {
            return null;
        }
        JSONObject devices = section.getJSONObject("devices");
        for (String devId : devices.keySet()) {
            if (p2pId.equals(devices.getJSONObject(devId).getString("p2pId")) && Cloud.get().getDev(devId) != null) {
                return devId;
            }
        }
        return null;
    }

    /**
     * The days ("yyyyMMdd") the SD card holds recordings of, in order.
     */
    public static List<String> recordDays(String devId) {
        JSONObject camera = device(devId);
        List<String> days = new ArrayList<>();
        if (camera != null && camera.getJSONObject("records") != null) {
            days.addAll(camera.getJSONObject("records").keySet());
        }
        Collections.sort(days);
        return days;
    }

    /**
     * The recordings of one day: pieces {file "HHmmss", last (seconds), type}.
     */
    public static JSONArray records(String devId, String day) {
        JSONObject camera = device(devId);
        JSONArray pieces = camera == null || camera.getJSONObject("records") == null ? null
                : camera.getJSONObject("records").getJSONArray(day);
        return pieces == null ? new JSONArray() : pieces;
    }
}
