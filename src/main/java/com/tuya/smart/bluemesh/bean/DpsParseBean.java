package com.tuya.smart.bluemesh.bean;

import java.util.Map;

/**
 * Data points read from a node's raw data (dp id to value).
 */
public class DpsParseBean {

    private final Map<String, Object> dps;

    /**
     * The map is kept as given, so later changes by the caller show through getDps.
     */
    public DpsParseBean(Map<String, Object> dps) {
        this.dps = dps;
    }

    public Map<String, Object> getDps() {
        return dps;
    }
}
