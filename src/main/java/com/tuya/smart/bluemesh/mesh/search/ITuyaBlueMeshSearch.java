package com.tuya.smart.bluemesh.mesh.search;

/**
 * A mesh scan: startSearch() starts it, stopSearch() stops it.
 */
public interface ITuyaBlueMeshSearch {
    void startSearch();

    /**
     * Stops the scan early. onSearchFinish() reports the end of the scan time.
     */
    void stopSearch();
}
