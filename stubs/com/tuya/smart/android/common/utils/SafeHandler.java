package com.tuya.smart.android.common.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the cloud SDK's handler: a main-looper Handler that hands each message to the
 * callback of its host.
 */
public class SafeHandler extends Handler {

    public SafeHandler(Object host, Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
    }

    public void destroy() {
        removeCallbacksAndMessages(null);
    }
}
