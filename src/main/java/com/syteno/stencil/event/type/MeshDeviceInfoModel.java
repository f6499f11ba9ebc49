package com.syteno.stencil.event.type;

/**
 * A mesh sub-device (or group) changed: removed (isRemove, with its id), or renamed and the like.
 */
public class MeshDeviceInfoModel {

    /**
     * Public and not final, so a subscriber may change it.
     */
    public boolean isRemove;
    private String deviceId;

    /**
     * Leaves deviceId null: an event that names no device.
     */
    public MeshDeviceInfoModel(boolean isRemove) {
        this.isRemove = isRemove;
    }

    public MeshDeviceInfoModel(boolean isRemove, String deviceId) {
        this.isRemove = isRemove;
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
