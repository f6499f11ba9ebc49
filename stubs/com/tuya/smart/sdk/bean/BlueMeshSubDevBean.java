/*
 * Plain fastjson bean of one mesh node. getSchemaMap is left out of serialization and parses the
 * schema JSON array on each call into a new map keyed by schema id. So the default "[]" gives an
 * empty map, and a repeated id keeps its last entry.
 */
package com.tuya.smart.sdk.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tuya.smart.android.device.bean.SchemaBean;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the cloud SDK's mesh sub-device bean: one node of a Bluetooth mesh (its node id is
 * the mesh address as hex, its category the mesh product category, e.g. "0101" for a light);
 * the module map tells whether it has a Wi-Fi module (a mesh gateway) and a Bluetooth module,
 * each with its cloud online state.
 */
public class BlueMeshSubDevBean {

    public String devId;
    public String meshId;
    public String name;
    public String nodeId;
    public String uuid;
    public String mac;
    public String productId;
    public String category;
    public String iconUrl;
    public String verSw;
    public String ui;
    public String uiPhase;
    public long activeTime;
    public boolean isLocalOnline;
    public boolean isSupportGroup;
    public String schema = "[]";
    public Map<String, Object> dps = new LinkedHashMap<>();
    public Map<String, Object> uiConfig = new HashMap<>();
    public Map<String, Object> panelConfig = new HashMap<>();
    public ModuleMap moduleMap = new ModuleMap();

    public static class ModuleMap {
        public Module wifi;
        public Module bluetooth;

        public Module getWifi() {
            return wifi;
        }

        public void setWifi(Module wifi) {
            this.wifi = wifi;
        }

        public Module getBluetooth() {
            return bluetooth;
        }

        public void setBluetooth(Module bluetooth) {
            this.bluetooth = bluetooth;
        }
    }

    public static class Module {
        public boolean isOnline;
        public String verSw;

        public boolean getIsOnline() {
            return isOnline;
        }

        public void setIsOnline(boolean isOnline) {
            this.isOnline = isOnline;
        }

        public String getVerSw() {
            return verSw;
        }

        public void setVerSw(String verSw) {
            this.verSw = verSw;
        }
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getMeshId() {
        return meshId;
    }

    public void setMeshId(String meshId) {
        this.meshId = meshId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getVerSw() {
        return verSw;
    }

    public void setVerSw(String verSw) {
        this.verSw = verSw;
    }

    public String getUi() {
        return ui;
    }

    public void setUi(String ui) {
        this.ui = ui;
    }

    public String getUiPhase() {
        return uiPhase;
    }

    public void setUiPhase(String uiPhase) {
        this.uiPhase = uiPhase;
    }

    public long getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(long activeTime) {
        this.activeTime = activeTime;
    }

    public boolean isLocalOnline() {
        return isLocalOnline;
    }

    public void setIsLocalOnline(boolean isLocalOnline) {
        this.isLocalOnline = isLocalOnline;
    }

    public boolean isSupportGroup() {
        return isSupportGroup;
    }

    public void setIsSupportGroup(boolean isSupportGroup) {
        this.isSupportGroup = isSupportGroup;
    }

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    @JSONField(serialize = false)
    public Map<String, SchemaBean> getSchemaMap() {
        Map<String, SchemaBean> map = new HashMap<>();
        for (SchemaBean bean : JSON.parseArray(schema, SchemaBean.class)) {
            map.put(bean.getId(), bean);
        }
        return map;
    }

    public Map<String, Object> getDps() {
        return dps;
    }

    public void setDps(Map<String, Object> dps) {
        this.dps = dps;
    }

    public Map<String, Object> getUiConfig() {
        return uiConfig;
    }

    public void setUiConfig(Map<String, Object> uiConfig) {
        this.uiConfig = uiConfig;
    }

    public Map<String, Object> getPanelConfig() {
        return panelConfig;
    }

    public void setPanelConfig(Map<String, Object> panelConfig) {
        this.panelConfig = panelConfig;
    }

    public ModuleMap getModuleMap() {
        return moduleMap;
    }

    public void setModuleMap(ModuleMap moduleMap) {
        this.moduleMap = moduleMap;
    }
}
