package com.tuya.smart.bluemesh.mesh.search;

/**
 * A mesh scan: a() starts it, b() stops it.
 */
public interface ITuyaBlueMeshSearch {
    void a();

    void b();
}
