/*
 * Pairs each mode with a fixed int; getType gives the binding page that int as its config type.
 */
package com.tuya.smart.tuyaconfig.base.constant;

/**
 * The pairing modes.
 */
public enum TuyaConfigTypeEnum {
    EZ(0), AP(1), QC(2);

    private final int type;

    TuyaConfigTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
