/*
 * Static helpers that wrap mesh, node and data-point values in event objects and hand each one to
 * the inherited send method; no state is kept here.
 */
package unnamed;

import com.tuya.smart.android.base.event.BaseEventSender;

import java.util.List;

public class MeshStatusEventSender extends BaseEventSender {

    public static void notifyMeshStatus(String meshId, List<String> onlineNodes, List<String> offlineNodes) {
        send(new MeshOnlineStatusEvent(meshId, onlineNodes, offlineNodes));
    }

    /**
     * Posts the data points a node reported.
     */
    public static void notifyDeviceStatus(String meshId, String nodeId, String dps) {
        // dps is passed through as a String, unparsed.
        send(new MeshDeviceStatusBean(meshId, nodeId, dps));
    }

    public static void notifyNodeEvent(String nodeId) {
        send(new NodeEvent(nodeId));
    }
}
