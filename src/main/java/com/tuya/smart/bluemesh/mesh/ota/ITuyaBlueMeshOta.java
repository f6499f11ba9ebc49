package com.tuya.smart.bluemesh.mesh.ota;

/**
 * A mesh OTA session: a() starts it.
 */
public interface ITuyaBlueMeshOta {

    void a();

    void onDestroy();
}
