/*
 * Pairs each frame rate option with its string code, which DpFPS reads through getDpValue.
 */
package com.tuya.camera.camerasdk.mode;

public enum FPSMode {

    FPS_60("0"),
    FPS_45("1"),
    FPS_30("2");

    private String dpValue;

    FPSMode(String dpValue){
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
