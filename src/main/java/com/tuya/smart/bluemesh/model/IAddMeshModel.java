package com.tuya.smart.bluemesh.model;

/**
 * Pairing of found nodes into the home's mesh.
 */
public interface IAddMeshModel {

    /**
     * Starts the timer that bounds how long pairing may take.
     */
    void startTimeoutTimer();

    void stop();

    void onDestroy();
}
