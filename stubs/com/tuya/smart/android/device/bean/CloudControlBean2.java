package com.tuya.smart.android.device.bean;

import java.util.Map;

/**
 * Stand-in for the cloud SDK's data-point report of a device from the cloud: the device and the
 * reported values by data-point id.
 */
public class CloudControlBean2 {

    private String devId;
    private Map<String, Object> dps;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public Map<String, Object> getDps() {
        return dps;
    }

    public void setDps(Map<String, Object> dps) {
        this.dps = dps;
    }
}
