/*
 * Callback contract receiving one mesh device status bean per event.
 */
package com.tuya.smart.bluemesh.mesh.event;

import unnamed.MeshDeviceStatusBean;

public interface BlueMeshDeviceStatusEvent {
    void onEvent(MeshDeviceStatusBean bean);
}
