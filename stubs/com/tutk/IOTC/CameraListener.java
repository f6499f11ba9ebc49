package com.tutk.IOTC;

/**
 * Stand-in for the TUTK SDK's camera listener: told when a requested snapshot file is written.
 */
public interface CameraListener {

    void OnSnapshotComplete();
}
