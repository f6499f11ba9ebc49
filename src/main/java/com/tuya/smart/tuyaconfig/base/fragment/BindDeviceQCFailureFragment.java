/*
 * Failure page for the QC flow: on attach it removes the current Wi-Fi network by SSID when Wi-Fi
 * is connected, and its retry sends page code 15 through EventSender.
 */
package com.tuya.smart.tuyaconfig.base.fragment;

import android.content.Context;
import android.view.View;

import com.tuya.smart.android.device.utils.WiFiUtil;
import com.syteno.stencil.event.EventSender;

import unnamed.WifiChecker;

public class BindDeviceQCFailureFragment extends BindDeviceFailureFragment implements View.OnClickListener {

    private static final String TAG = "BindDeviceQCFailureFragment";



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        String currentSSID = WiFiUtil.getCurrentSSID(context);
        boolean connected = WifiChecker.isWifiConnected(context);
        // With no connection, the SSID is read but left unused.
        if (connected) {
            WiFiUtil.removeNetwork(context, currentSSID);
        }
    }

    @Override
    protected void tryConfigDev() {
        EventSender.sendDevConfigChangePage(15);
    }

}
