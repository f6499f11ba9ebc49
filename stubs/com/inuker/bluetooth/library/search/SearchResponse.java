package com.inuker.bluetooth.library.search;

/**
 * Stand-in for the BLE library's scan listener.
 */
public interface SearchResponse {
    void onSearchStarted();

    void onDeviceFounded(SearchResult device);

    void onSearchStopped();

    void onSearchCanceled();
}
