package com.inuker.bluetooth.library.search;

/**
 * Stand-in for the BLE library's scan result: address, advertised name, signal and scan record.
 */
public class SearchResult {

    public final String mac;
    public final String name;
    public final int rssi;
    public final byte[] scanRecord;

    public SearchResult(String mac, String name, int rssi, byte[] scanRecord) {
        this.mac = mac;
        this.name = name;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    public String getAddress() {
        return mac;
    }

    public String getName() {
        return name;
    }
}
