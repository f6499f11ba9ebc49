package com.syteno.stencil.config;

import android.content.Context;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Collection;

/**
 * What a device's panel config allows; third-party controls are listed under "thirdControl".
 */
public class PanelAttributeConfig {

    public static boolean isSupportEcho(Context context, DeviceBean deviceBean) {
        if (deviceBean == null || deviceBean.getPanelConfig() == null) {
            return false;
        }
        // Absent, or anything but a collection, means no Echo.
        Object controls = deviceBean.getPanelConfig().get("thirdControl");
        // Entries are compared with equals against the string "echo".
        return controls instanceof Collection && ((Collection<?>) controls).contains("echo");
    }
}
