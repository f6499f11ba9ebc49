package com.tuya.camera.camerasdk.util;

/**
 * CRC-32 (the zip polynomial) of a byte array.
 */
public class CRC32 {

    public static int getChecksum(byte[] data) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(data);
        // The cast keeps the low 32 bits, so checksums above 0x7FFFFFFF come out negative.
        return (int) crc32.getValue();
    }
}
