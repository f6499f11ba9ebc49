/*
 * Gathers the eight values of a ConfigWifiAction through chained setters and passes them, in
 * constructor order, to a new action on build(). Nothing is checked: an unset int stays 0 and an
 * unset object stays null.
 */
package unnamed;

import com.tuya.smart.tuyamesh.blemesh.action.BlueMeshAction;

public class ConfigWifiActionBuilder {

    private int vendorId;
    private int meshAddress;
    private String mac;
    private String ssid;
    private String password;
    private String token;
    private byte[] sessionKey;
    private BlueMeshAction.IAction callback;

    public ConfigWifiActionBuilder setVendorId(int vendorId) {
        this.vendorId = vendorId;
        return this;
    }

    public ConfigWifiActionBuilder setMeshAddress(int meshAddress) {
        this.meshAddress = meshAddress;
        return this;
    }

    public ConfigWifiActionBuilder setMac(String mac) {
        this.mac = mac;
        return this;
    }

    public ConfigWifiActionBuilder setSsid(String ssid) {
        this.ssid = ssid;
        return this;
    }

    public ConfigWifiActionBuilder setPassword(String password) {
        this.password = password;
        return this;
    }

    public ConfigWifiActionBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public ConfigWifiActionBuilder setSessionKey(byte[] sessionKey) {
        this.sessionKey = sessionKey;
        return this;
    }

    public ConfigWifiActionBuilder setCallback(BlueMeshAction.IAction callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Each call makes a separate action from the current values; the action is not started, so the
     * caller still calls start() on it.
     */
    public ConfigWifiAction build() {
        return new ConfigWifiAction(vendorId, meshAddress, mac, ssid, password, token, sessionKey, callback);
    }
}
