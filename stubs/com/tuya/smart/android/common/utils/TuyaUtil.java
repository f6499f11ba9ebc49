package com.tuya.smart.android.common.utils;

/**
 * Stand-in for the cloud SDK's helpers: protocol version checks.
 */
public class TuyaUtil {

    /**
     * True when the protocol version pv (e.g. "2.2") is at least version; false when it is not a
     * number.
     */
    public static boolean checkPvVersion(String pv, float version) {
        try {
            return Float.parseFloat(pv) >= version;
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }
}
