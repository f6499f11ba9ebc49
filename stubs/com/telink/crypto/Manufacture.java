package com.telink.crypto;

import java.util.UUID;

/**
 * Stand-in for the Telink mesh manufacture settings (obfuscated copy): the GATT service of a mesh
 * node and its characteristics.
 */
public class Manufacture {

    public enum UUIDType {
        SERVICE, PAIR, COMMAND, NOTIFY, OTA
    }

    private static final Manufacture DEFAULT = new Manufacture();

    public static Manufacture a() {
        return DEFAULT;
    }

    public UUID a(UUIDType type) {
        return UUID.fromString(String.format("00010203-0405-0607-0809-0a0b0c0d%04x", 0x1910 + type.ordinal()));
    }
}
