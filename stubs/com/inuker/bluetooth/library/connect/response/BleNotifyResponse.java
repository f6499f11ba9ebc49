package com.inuker.bluetooth.library.connect.response;

import java.util.UUID;

/**
 * Stand-in for the BLE library's notify answer (obfuscated copy): a(service, characteristic, value)
 * for each notification, a(code) for the result of enabling them (0 is success).
 */
public interface BleNotifyResponse {
    void a(UUID service, UUID character, byte[] value);

    void a(int code);
}
