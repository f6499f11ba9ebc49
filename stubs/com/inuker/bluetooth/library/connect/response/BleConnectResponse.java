package com.inuker.bluetooth.library.connect.response;

import com.inuker.bluetooth.library.model.BleGattProfile;

/**
 * Stand-in for the BLE library's connect answer (code 0 is success).
 */
public interface BleConnectResponse {
    void onResponse(int code, BleGattProfile profile);
}
