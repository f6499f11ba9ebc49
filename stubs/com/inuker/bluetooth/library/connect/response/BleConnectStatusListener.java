package com.inuker.bluetooth.library.connect.response;

/**
 * Stand-in for the BLE library's connection state listener (0x10 connected, 0x20 disconnected).
 */
public interface BleConnectStatusListener {
    void onConnectStatusChanged(String mac, int status);
}
