/*
 * Callback contract receiving one node event per group update.
 */
package com.tuya.smart.bluemesh.mesh.event;

import unnamed.NodeEvent;

public interface BlueMeshGroupUpdateEvent {
    void onEvent(NodeEvent event);
}
