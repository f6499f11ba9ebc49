package org.android.agoo.xiaomi;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng's Xiaomi channel: that channel only works on Xiaomi phones with their push
 * service, which this device has not, so registering only logs.
 */
public class MiPushRegistar {

    /**
     * Ignores both keys; Umeng's registers.
     */
    public static void register(Context context, String appId, String appKey) {
        Log.d("MiPushRegistar", "no Xiaomi push service on this device");
    }
}
