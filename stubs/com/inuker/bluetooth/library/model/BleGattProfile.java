package com.inuker.bluetooth.library.model;

/**
 * Stand-in for the BLE library's GATT profile of a connected device (the code reads nothing from it).
 */
public class BleGattProfile {
}
