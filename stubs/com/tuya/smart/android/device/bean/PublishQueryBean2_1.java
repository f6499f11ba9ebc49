package com.tuya.smart.android.device.bean;

/**
 * Stand-in for the cloud SDK's status-sync message (protocol 23): the reply the device sent.
 */
public class PublishQueryBean2_1 {

    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
