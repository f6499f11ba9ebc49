package com.tuya.smart.android.device.utils;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * Stand-in for the cloud SDK's Wi-Fi helper, over the phone's WifiManager: the current network's
 * name and forgetting a saved network.
 */
public class WiFiUtil {

    public static String getCurrentSSID(Context context) {
        WifiInfo info = manager(context).getConnectionInfo();
        return info == null ? null : unquote(info.getSSID());
    }

    public static void removeNetwork(Context context, String ssid) {
        WifiManager manager = manager(context);
        List<WifiConfiguration> configs = manager.getConfiguredNetworks();
        if (ssid == null || configs == null) {
            return;
        }
        for (WifiConfiguration config : configs) {
            if (ssid.equals(unquote(config.SSID))) {
                manager.removeNetwork(config.networkId);
            }
        }
        manager.saveConfiguration();
    }

    private static WifiManager manager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private static String unquote(String ssid) {
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
