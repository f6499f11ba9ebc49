/*
 * Collects the settings of ResetMeshAddressAction through chained setters, each returning this,
 * and passes them to its constructor in build.
 */
package unnamed;

import com.tuya.smart.tuyamesh.blemesh.action.ResetMeshAddressAction;

public class ResetMeshAddressActionBuilder {

    private int meshAddress;
    private int vendorId;
    private byte[] sessionKey;
    private ResetMeshAddressAction.IResetMeshAction callback;
    private String mac;

    public ResetMeshAddressActionBuilder setMeshAddress(int meshAddress) {
        this.meshAddress = meshAddress;
        return this;
    }

    public ResetMeshAddressActionBuilder setVendorId(int vendorId) {
        this.vendorId = vendorId;
        return this;
    }

    public ResetMeshAddressActionBuilder setSessionKey(byte[] sessionKey) {
        this.sessionKey = sessionKey;
        return this;
    }

    public ResetMeshAddressActionBuilder setCallback(ResetMeshAddressAction.IResetMeshAction callback) {
        this.callback = callback;
        return this;
    }

    public ResetMeshAddressActionBuilder setMac(String mac) {
        this.mac = mac;
        return this;
    }

    /**
     * Unset fields reach the action as 0 or null. Each call makes a new action sharing the same
     * sessionKey array and callback.
     */
    public ResetMeshAddressAction build() {
        return new ResetMeshAddressAction(mac, meshAddress, vendorId, sessionKey, callback);
    }
}
