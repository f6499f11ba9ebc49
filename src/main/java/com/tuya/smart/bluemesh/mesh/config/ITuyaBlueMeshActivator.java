package com.tuya.smart.bluemesh.mesh.config;

/**
 * Pairs found nodes into a mesh: a() starts, b() stops and frees it.
 */
public interface ITuyaBlueMeshActivator {
    void a();

    void b();
}
