package com.tuya.camera.camerasdk.util;

/**
 * An int as 4 bytes, most significant first.
 */
public class IntToButeArray {

    public static byte[] intToByteArray(int value) {
        // 0x01020304 gives {1, 2, 3, 4}.
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }
}
