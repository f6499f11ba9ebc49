package com.tuya.smart.android.device.event;

/**
 * Stand-in for the cloud SDK's data-point report: the device and the reported dps as JSON
 * ({"<dpId>":value,...}).
 */
public class DpUpdateEventModel {

    private String devId;
    private String dp;

    public DpUpdateEventModel(String devId, String dp) {
        this.devId = devId;
        this.dp = dp;
    }

    public String getDevId() {
        return devId;
    }

    public String getDp() {
        return dp;
    }
}
