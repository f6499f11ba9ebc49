package com.syteno.stencil.bean;

/**
 * One device type of the pairing type list: its name and icon.
 */
public class DeviceTypeBeanWrapper {

    private String name;
    private String iconUrl;

    /**
     * Both values are fixed here and kept as passed, null included.
     */
    public DeviceTypeBeanWrapper(String name, String iconUrl) {
        this.name = name;
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
