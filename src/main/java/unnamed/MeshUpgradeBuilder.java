/*
 * Plain holder for the parameters of a mesh firmware upgrade: mesh and node ids, firmware bytes,
 * product key, version, device id and a progress listener. Every setter returns the same instance
 * so calls can be chained, and build also returns that instance, so the builder itself is the
 * configuration handed on. No field is validated; an unset field stays null.
 */
package unnamed;

import com.tuya.smart.tuyamesh.listener.MeshUpgradeListener;

/**
 * 蓝牙Mesh 升级Builder
 */
public class MeshUpgradeBuilder {

    private String meshId;
    private String nodeId;

    /**
     * Stored by reference; the array is not copied.
     */
    private byte[] firmwareData;
    private String productKey;
    private String version;
    private String devId;
    private MeshUpgradeListener listener;
    /**
     * Starts at 100 and has no setter in this class, so every instance reports 100.
     */
    private int retryCount = 100;

    public String getMeshId() {
        return meshId;
    }

    public MeshUpgradeBuilder setMeshId(String meshId) {
        this.meshId = meshId;
        return this;
    }

    public String getNodeId() {
        return nodeId;
    }

    public MeshUpgradeBuilder setNodeId(String nodeId) {
        this.nodeId = nodeId;
        return this;
    }

    public byte[] getFirmwareData() {
        return firmwareData;
    }

    public MeshUpgradeBuilder setFirmwareData(byte[] firmwareData) {
        this.firmwareData = firmwareData;
        return this;
    }

    public String getProductKey() {
        return productKey;
    }

    public MeshUpgradeBuilder setProductKey(String productKey) {
        this.productKey = productKey;
        return this;
    }

    public String getVersion() {
        return version;
    }

    public MeshUpgradeBuilder setVersion(String version) {
        this.version = version;
        return this;
    }

    public String getDevId() {
        return devId;
    }

    public MeshUpgradeBuilder setDevId(String devId) {
        this.devId = devId;
        return this;
    }

    public MeshUpgradeListener getListener() {
        return listener;
    }

    public MeshUpgradeBuilder setListener(MeshUpgradeListener listener) {
        this.listener = listener;
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Checks nothing and creates no new object; it returns this builder.
     */
    public MeshUpgradeBuilder build() {
        return this;
    }


}
