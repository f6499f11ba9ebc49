/*
 * Immutable-reference event holding a mesh id plus the online and offline node lists. The lists
 * are stored as passed in, not copied, and the getters return those same references.
 */
package unnamed;

import java.util.List;

public class MeshOnlineStatusEvent {

    private final String meshId;

    /**
     * 在线子设备列表
     */
    private final List<String> onlineNodes;

    /**
     * 离线子设备列表
     */
    private final List<String> offlineNodes;

    public MeshOnlineStatusEvent(String meshId, List<String> onlineNodes, List<String> offlineNodes) {
        this.meshId = meshId;
        this.onlineNodes = onlineNodes;
        this.offlineNodes = offlineNodes;
    }

    public String getMeshId() {
        return meshId;
    }

    public List<String> getOnlineNodes() {
        return onlineNodes;
    }

    public List<String> getOfflineNodes() {
        return offlineNodes;
    }
}
