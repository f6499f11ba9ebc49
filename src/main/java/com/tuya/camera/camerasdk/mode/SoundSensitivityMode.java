/*
 * Pairs each sound sensitivity level with its string code, "0" for LOW and "1" for HIGH.
 */
package com.tuya.camera.camerasdk.mode;

public enum  SoundSensitivityMode {

    LOW("0"),
    HIGH("1");

    private String dpValue;

    SoundSensitivityMode(String dpValue){
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
