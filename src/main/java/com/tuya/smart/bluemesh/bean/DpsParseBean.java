package com.tuya.smart.bluemesh.bean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Data points read from a node's raw data (dp id to value).
 */
public class DpsParseBean {

    private Map<String, Object> dps = new LinkedHashMap<>();

    public DpsParseBean() {
    }

    public DpsParseBean(Map<String, Object> dps) {
        this.dps = dps;
    }

    public Map<String, Object> getDps() {
        return dps;
    }

    public void setDps(Map<String, Object> dps) {
        this.dps = dps;
    }
}
