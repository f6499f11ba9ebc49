package com.tuya.smart.sdk.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.hardware.model.IControlCallback;
import com.tuya.smart.sdk.TuyaDevice;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.BlueMeshSubDevBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.security.device.mesh.TuyaBlueMeshDevice;

/**
 * Part of the cloud stand-in: the "scenes" section of the data file, the home's scenes ("list")
 * and the devices scenes can use ("devIds"). Running a scene sends each action's data points to
 * its device (a Wi-Fi device or a mesh node), which reports back as a device does.
 */
class SceneApis {

    private static final IControlCallback IGNORE = new IControlCallback() {
        @Override
        public void onError(String code, String error) {
        }

        @Override
        public void onSuccess() {
        }
    };

    static void register(final Cloud cloud) {
        cloud.register("scene.list", params -> list(cloud));
        cloud.register("scene.delete", params -> {
            list(cloud).remove(scene(cloud, params.getString("sceneId")));
            return true;
        });
        cloud.register("scene.execute", params -> {
            JSONArray actions = scene(cloud, params.getString("sceneId")).getJSONArray("actions");
            for (int i = 0; actions != null && i < actions.size(); i++) {
                JSONObject action = actions.getJSONObject(i);
                String devId = action.getString("entityId");
                String dps = action.getJSONObject("executorProperty").toJSONString();
                BlueMeshSubDevBean subDev = subDev(devId);
                if (cloud.getDev(devId) != null) {
                    new TuyaDevice(devId).publishDps(dps, IGNORE);
                } else if (subDev != null) {
                    new TuyaBlueMeshDevice(subDev.getMeshId()).publishDps(subDev.getNodeId(),
                            subDev.getCategory(), dps, IGNORE);
                }
            }
            return true;
        });
        cloud.register("scene.devices", params -> {
            JSONArray devices = new JSONArray();
            JSONArray devIds = cloud.data().getJSONObject("scenes").getJSONArray("devIds");
            for (int i = 0; i < devIds.size(); i++) {
                String devId = devIds.getString(i);
                DeviceBean bean = cloud.getDev(devId);
                BlueMeshSubDevBean subDev = subDev(devId);
                JSONObject device = new JSONObject(true);
                device.put("devId", devId);
                if (bean != null) {
                    device.put("name", bean.getName());
                    device.put("iconUrl", bean.getIconUrl());
                    device.put("isShare", Boolean.TRUE.equals(bean.getIsShare()));
                } else if (subDev != null) {
                    device.put("name", subDev.getName());
                    device.put("iconUrl", subDev.getIconUrl());
                } else {
                    continue;
                }
                devices.add(device);
            }
            return devices;
        });
    }

    private static BlueMeshSubDevBean subDev(String devId) {
        for (BlueMeshBean mesh : MeshCloud.get().getMeshes()) {
            BlueMeshSubDevBean bean = MeshCloud.get().getSubDev(mesh.getMeshId(), devId);
            if (bean != null) {
                return bean;
            }
        }
        return null;
    }

    private static JSONArray list(Cloud cloud) {
        return cloud.data().getJSONObject("scenes").getJSONArray("list");
    }

    private static JSONObject scene(Cloud cloud, String sceneId) throws CloudException {
        JSONArray list = list(cloud);
        for (int i = 0; i < list.size(); i++) {
            if (list.getJSONObject(i).getString("id").equals(sceneId)) {
                return list.getJSONObject(i);
            }
        }
        throw new CloudException("SCENE_NOT_EXIST", "scene not exist");
    }
}
