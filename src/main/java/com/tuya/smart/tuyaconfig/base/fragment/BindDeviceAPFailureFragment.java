/*
 * Failure page for the AP flow: on attach it removes the current Wi-Fi network by SSID if Wi-Fi is
 * connected, and its retry sends page code 6 through EventSender.
 */
package com.tuya.smart.tuyaconfig.base.fragment;

import android.content.Context;
import android.view.View;

import com.tuya.smart.android.device.utils.WiFiUtil;
import com.syteno.stencil.event.EventSender;

import unnamed.WifiChecker;

public class BindDeviceAPFailureFragment extends BindDeviceFailureFragment implements View.OnClickListener {

    private static final String TAG = "BindDeviceAPFailureFragment";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Read before the check, but used only when connected.
        String currentSSID = WiFiUtil.getCurrentSSID(context);
        boolean connected = WifiChecker.isWifiConnected(context);
        if (connected) {
            WiFiUtil.removeNetwork(context, currentSSID);
        }
    }

    @Override
    protected void tryConfigDev() {
        EventSender.sendDevConfigChangePage(6);
    }

}
