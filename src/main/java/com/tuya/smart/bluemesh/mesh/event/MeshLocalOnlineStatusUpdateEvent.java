/*
 * Callback contract receiving one mesh online status event per update.
 */
package com.tuya.smart.bluemesh.mesh.event;

import unnamed.MeshOnlineStatusEvent;

public interface MeshLocalOnlineStatusUpdateEvent {
    void onEvent(MeshOnlineStatusEvent event);
}
