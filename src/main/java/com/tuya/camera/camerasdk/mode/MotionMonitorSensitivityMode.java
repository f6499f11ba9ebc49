/*
 * Pairs each sensitivity level with its string code; declaration runs from HIGH "2" down to LOW
 * "0", so ordinal() does not match the code.
 */
package com.tuya.camera.camerasdk.mode;

public enum MotionMonitorSensitivityMode {

    HIGH("2"),
    MIDDLE("1"),
    LOW("0");

    private String dpValue;

    MotionMonitorSensitivityMode(String dpValue){
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
