package com.umeng.commonsdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Stand-in for Umeng's common SDK set-up: remembers the app key it was started with (the
 * "UMENG_APPKEY" meta-data when none is passed, as the real SDK reads it). No network is used.
 */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static String sAppKey;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        if (appKey == null) {
            try {
                Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA).metaData;
                appKey = metaData == null ? null : metaData.getString("UMENG_APPKEY");
            } catch (PackageManager.NameNotFoundException e) {
                appKey = null;
            }
        }
        sAppKey = appKey;
    }

    /**
     * Does nothing here, unlike the Umeng SDK, where this turns its own log output on or off.
     */
    public static void setLogEnabled(boolean enabled) {
    }

    /**
     * The app key of the last init, null before it.
     */
    public static String getAppKey() {
        return sAppKey;
    }
}
