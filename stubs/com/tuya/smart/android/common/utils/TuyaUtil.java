package com.tuya.smart.android.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Stand-in for the cloud SDK's helpers: protocol version checks, screen metrics.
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

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
