package com.inuker.bluetooth.library.connect.response;

/**
 * Stand-in for the BLE library's read answer (obfuscated copy: a(code, value), 0 is success).
 */
public interface BleReadResponse {
    void a(int code, byte[] value);
}
