package com.tuya.smart.android.timer;

/**
 * Stand-in for the cloud SDK's timer target kinds: what a timer's id names (a device, a group,
 * a mesh sub-device or a mesh group), as the cloud stand-in files the timer.
 */
public enum TimerTypeEnum {
    DEVICE("device"),
    DEVICE_GROUP("device_group"),
    MESH("mesh"),
    MESH_GROUP("mesh_group");

    private final String type;

    TimerTypeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
