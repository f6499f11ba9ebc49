package com.syteno.stencil.bean;

/**
 * One device type of the pairing type list: its name and icon.
 */
public class DeviceTypeBeanWrapper {

    private String name;
    private String iconUrl;

    public DeviceTypeBeanWrapper() {
    }

    public DeviceTypeBeanWrapper(String name, String iconUrl) {
        this.name = name;
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
