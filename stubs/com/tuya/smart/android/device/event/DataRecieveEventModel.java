package com.tuya.smart.android.device.event;

/**
 * Stand-in for the cloud SDK's reply of a device to a data query (the JSON the device sent).
 */
public class DataRecieveEventModel {

    private String devId;
    private String data;

    public DataRecieveEventModel(String data) {
        this.data = data;
    }

    public DataRecieveEventModel(String devId, String data) {
        this.devId = devId;
        this.data = data;
    }

    public String getDevId() {
        return devId;
    }

    public String getData() {
        return data;
    }
}
