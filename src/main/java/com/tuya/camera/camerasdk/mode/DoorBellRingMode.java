/*
 * Pairs each ring mode constant with the fixed string code that getDpValue returns for the data
 * point.
 */
package com.tuya.camera.camerasdk.mode;

public enum  DoorBellRingMode {

    REMOVE("0"),

    MATCH("1");

    private String dpValue;

    DoorBellRingMode(String dpValue){
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
