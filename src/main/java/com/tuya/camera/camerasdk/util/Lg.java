/*
 * Passes error logs through to L.e with the same tag and message.
 */
package com.tuya.camera.camerasdk.util;

import com.tuya.smart.android.common.utils.L;

/**
 * Camera log helper.
 */
public class Lg {

    public static void e(String tag, String msg) {
        L.e(tag, msg);
    }
}
