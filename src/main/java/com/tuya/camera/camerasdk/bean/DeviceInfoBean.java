/*
 * Carries a device's datapoints in two forms: a plain int array, and a map keyed by string whose
 * values keep their types.
 */
package com.tuya.camera.camerasdk.bean;

import java.util.Arrays;
import java.util.Map;

public class DeviceInfoBean {

    /**
     * datapoints
     */
    private int[] dps;

    /**
     * datapoints with type
     */
    private Map<String,Object> dpMap;

    public int[] getDps() {
        return dps;
    }

    public void setDps(int[] dps) {
        this.dps = dps;
    }


    public Map<String, Object> getDpMap() {
        return dpMap;
    }

    public void setDpMap(Map<String, Object> dpMap) {
        this.dpMap = dpMap;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the array's elements rather than its identity hash.
        return "DeviceInfoBean{" +
                "dps=" + Arrays.toString(dps) +
                ", dpMap=" + dpMap +
                '}';
    }
}
