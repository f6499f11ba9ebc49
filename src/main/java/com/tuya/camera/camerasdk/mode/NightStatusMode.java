/*
 * Pairs each night status option with the string code getDpValue returns for the data point.
 */
package com.tuya.camera.camerasdk.mode;

public enum  NightStatusMode {

    AUTO("0"),
    CLOSE("1"),
    OPEN("2");

    private String dpValue;

    NightStatusMode(String dpValue){
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
