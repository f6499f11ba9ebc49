package com.tuya.smart.security.device.mesh;

import unnamed.MeshDevice;

/**
 * Stand-in for the cloud SDK's mesh device class: the same thing as the app's own MeshDevice,
 * under the SDK's name.
 */
public class TuyaBlueMeshDevice extends MeshDevice {

    public TuyaBlueMeshDevice(String meshId) {
        super(meshId);
    }
}
