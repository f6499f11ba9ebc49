/*
 * Pairs each recording mode with its string code; codes start at "1", so ordinal() is one less.
 */
package com.tuya.camera.camerasdk.mode;

public enum RecordMode {
    EVENT("1"),
    CONTINUOUS_RECORD("2");

    private String dpValue;

    RecordMode(String dpValue){
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
