package com.tuya.smart.android.common.utils;

import android.util.Log;

/**
 * Stand-in for the cloud SDK's log helper: writes to android.util.Log.
 */
public class L {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }
}
