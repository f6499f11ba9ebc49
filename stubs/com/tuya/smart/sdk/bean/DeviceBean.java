package com.tuya.smart.sdk.bean;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.device.bean.SchemaBean;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the cloud SDK's device bean: one device of the home data file (its schema is a JSON
 * array of data points, its dps the current values).
 */
public class DeviceBean {

    public String devId;
    public String name;
    public String uiName;
    public String productId;
    public String uuid;
    public String localKey;
    public String category;
    public String iconUrl;
    public String timezoneId;
    public String ip;
    public String mac;
    public String verSw;
    public Boolean isOnline = true;
    public Boolean isLocalOnline = false;
    public Boolean isShare = false;
    public boolean supportGroup;
    public long time;
    public String schema = "[]";
    public Map<String, Object> dps = new LinkedHashMap<>();
    public Map<String, Object> panelConfig = new HashMap<>();

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUiName() {
        return uiName;
    }

    public boolean isSupportGroup() {
        return supportGroup;
    }

    public void setSupportGroup(boolean supportGroup) {
        this.supportGroup = supportGroup;
    }

    public String getProductId() {
        return productId;
    }

    public String getUuid() {
        return uuid;
    }

    public String getLocalKey() {
        return localKey;
    }

    public void setLocalKey(String localKey) {
        this.localKey = localKey;
    }

    public String getCategory() {
        return category;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public String getVerSw() {
        return verSw;
    }

    public void setVerSw(String verSw) {
        this.verSw = verSw;
    }

    public Boolean getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(Boolean isOnline) {
        this.isOnline = isOnline;
    }

    public Boolean getIsLocalOnline() {
        return isLocalOnline;
    }

    public Boolean getIsShare() {
        return isShare;
    }

    public long getTime() {
        return time;
    }

    public Map<String, Object> getPanelConfig() {
        return panelConfig;
    }

    public Map<String, Object> getDps() {
        return dps;
    }

    /**
     * The schema keyed by data-point id.
     */
    public Map<String, SchemaBean> getSchemaMap() {
        Map<String, SchemaBean> map = new HashMap<>();
        for (SchemaBean bean : JSON.parseArray(schema, SchemaBean.class)) {
            map.put(bean.getId(), bean);
        }
        return map;
    }
}
