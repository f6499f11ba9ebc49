package com.syteno.stencil.event.type;

/**
 * A device (of a gateway) was removed from the home.
 */
public class DeviceRemovedEventModel {

    private String devId;

    /**
     * The gateway of the removed device, passed on as given.
     */
    private String gwId;

    public DeviceRemovedEventModel(String devId, String gwId) {
        this.devId = devId;
        this.gwId = gwId;
    }

    public String getDevId() {
        return devId;
    }

    public String getGwId() {
        return gwId;
    }
}
