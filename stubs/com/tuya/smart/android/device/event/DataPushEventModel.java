package com.tuya.smart.android.device.event;

/**
 * Stand-in for the cloud SDK's device push event: which device, when (epoch seconds), the event
 * type and its data.
 */
public class DataPushEventModel {

    private String devId;
    private long timestamp;
    private String etype;
    private String edata;

    public DataPushEventModel(String devId, long timestamp, String etype, String edata) {
        this.devId = devId;
        this.timestamp = timestamp;
        this.etype = etype;
        this.edata = edata;
    }

    public String getDevId() {
        return devId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getEtype() {
        return etype;
    }

    public String getEdata() {
        return edata;
    }
}
