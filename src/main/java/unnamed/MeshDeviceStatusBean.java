package unnamed;

/**
 * A status change of one mesh device, as BlueMeshDeviceStatusEvent subscribers receive it: the
 * data points (JSON) that its node reported over the local mesh connection.
 */
public class MeshDeviceStatusBean {

    private final String meshId;
    private final String nodeId;
    private final String dps;

    public MeshDeviceStatusBean(String meshId, String nodeId, String dps) {
        this.meshId = meshId;
        this.nodeId = nodeId;
        this.dps = dps;
    }

    public String getMeshId() {
        return meshId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getDps() {
        return dps;
    }
}
