package com.tuya.smart.bluemesh.mesh.config;

/**
 * Pairs found nodes into a mesh: startActivator() starts, stopActivator() stops and frees it.
 */
public interface ITuyaBlueMeshActivator {
    void startActivator();

    /**
     * Stop the activator before dropping it, since stopping is also what frees it.
     */
    void stopActivator();
}
