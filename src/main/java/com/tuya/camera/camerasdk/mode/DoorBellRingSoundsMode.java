/*
 * Pairs each of the four ring sound choices with its string code; DpDoorBellRingSounds sends that
 * code through getDpValue.
 */
package com.tuya.camera.camerasdk.mode;

public enum DoorBellRingSoundsMode {

    RING_1("1"),
    RING_2("2"),
    RING_3("3"),
    RING_4("4");

    private String dpValue;

    DoorBellRingSoundsMode(String dpValue){
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
