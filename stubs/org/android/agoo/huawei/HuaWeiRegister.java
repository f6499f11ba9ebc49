package org.android.agoo.huawei;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng's Huawei channel: that channel only works on Huawei phones with their push
 * service, which this device has not, so registering only logs.
 */
public class HuaWeiRegister {

    /**
     * Only logs; Umeng's registers.
     */
    public static void register(Context context) {
        Log.d("HuaWeiRegister", "no Huawei push service on this device");
    }
}
