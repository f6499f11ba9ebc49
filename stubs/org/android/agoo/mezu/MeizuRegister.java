package org.android.agoo.mezu;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng's Meizu channel: that channel only works on Meizu phones with their push
 * service, which this device has not, so registering only logs.
 */
public class MeizuRegister {

    /**
     * Ignores both keys; Umeng's registers.
     */
    public static void register(Context context, String appId, String appKey) {
        Log.d("MeizuRegister", "no Meizu push service on this device");
    }
}
