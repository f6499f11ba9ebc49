/*
 * Pairs each PIR level, CLOSE included, with a string code from "0" to "3" in declaration order.
 */
package com.tuya.camera.camerasdk.mode;

public enum PIRMode {
    CLOSE("0"),
    LOW("1"),
    MID("2"),
    HIGH("3");

    private String dpValue;

    PIRMode(String dpValue){
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
