package com.tuya.smart.bluemesh.mesh.connect;

/**
 * The local connection to a mesh.
 */
public interface ITuyaBlueMeshConnect {

    void release();

    void pause();

    void resume();

    /**
     * The id of the mesh this connection belongs to.
     */
    String getMeshId();
}
