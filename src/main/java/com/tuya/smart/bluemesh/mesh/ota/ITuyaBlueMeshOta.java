package com.tuya.smart.bluemesh.mesh.ota;

/**
 * A mesh OTA session: startOta() starts it.
 */
public interface ITuyaBlueMeshOta {

    void startOta();

    /**
     * Ends the session when its owner is destroyed.
     */
    void onDestroy();
}
