/*
 * Fixed record of one operable data point: its id, name, icon font (DeviceOperateBean passes the
 * schema code here) and current value, plus a group id that can be set afterwards.
 */
package com.syteno.stencil.bean;

/**
 * A data point of a device that the home list can operate: a writable switch.
 */
public class DpOperateBean {

    private final String dpId;
    private final String name;
    private final String iconFont;
    /**
     * Status is the raw dps value, which is null when the device has reported no value for this
     * id.
     */
    private final Object status;
    private long groupId;

    public DpOperateBean(String dpId, String name, String iconFont, Object status) {
        this.dpId = dpId;
        this.name = name;
        this.iconFont = iconFont;
        this.status = status;
    }

    public String getDpId() {
        return dpId;
    }

    public String getName() {
        return name;
    }

    public String getIconFont() {
        return iconFont;
    }

    public Object getStatus() {
        return status;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }
}
