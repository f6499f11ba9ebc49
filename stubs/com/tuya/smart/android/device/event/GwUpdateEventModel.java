package com.tuya.smart.android.device.event;

/**
 * Stand-in for the cloud SDK's gateway change event: a gateway (by id) was added or removed
 * (isAdd), with the kind of change (mode).
 */
public class GwUpdateEventModel {

    private final String gwId;
    private final boolean isAdd;
    private final int mode;

    public GwUpdateEventModel(String gwId, boolean isAdd, int mode) {
        this.gwId = gwId;
        this.isAdd = isAdd;
        this.mode = mode;
    }

    public String getGwId() {
        return gwId;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public int getMode() {
        return mode;
    }
}
