package com.inuker.bluetooth.library.connect.response;

/**
 * Stand-in for the BLE library's write answer (obfuscated copy: a(code), 0 is success).
 */
public interface BleWriteResponse {
    void a(int code);
}
