/*
 * Pairs eight directions with codes "0" to "7", running clockwise from UP, so ordinal() equals the
 * numeric code.
 */
package com.tuya.camera.camerasdk.mode;

public enum PTZDirection {

    UP("0"),
    RIGHT_UP("1"),
    RIGHT("2"),
    RIGHT_DOWN("3"),
    DOWN("4"),
    LEFT_DOWN("5"),
    LEFT("6"),
    LEFT_UP("7");

    private String dpValue;

    PTZDirection(String dpValue){
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
