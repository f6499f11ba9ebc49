/*
 * Holds pairing settings in a fluent builder: each setter stores one value and returns the same
 * builder, so calls chain, and the getters read the values back later. Nothing is checked or
 * copied, and unset strings stay null.
 */
package unnamed;

import com.tuya.smart.bluemesh.mesh.config.ITuyaBlueMeshActivatorListener;
import com.tuya.smart.tuyamesh.bean.SearchDeviceBean;

import java.util.List;

/**
 * Settings of a mesh pairing: the mesh (id, name = code, password), the found nodes, the gateway's
 * Wi-Fi, the timeout in seconds and the listener. Some values are set under two names.
 */
public class ActivatorBuilder {

    private String meshId;
    private String meshName;
    private String meshPassword;
    private String wifiSsid;
    private String wifiPassword;
    private String token;
    private String version;
    private String devUuid;
    /**
     * This is the value when setTimeOut is never called; any int is accepted, including zero or a
     * negative number.
     */
    private int timeout = 100;
    private List<SearchDeviceBean> searchDeviceBeans;
    private ITuyaBlueMeshActivatorListener listener;

    public ActivatorBuilder setMeshId(String meshId) {
        this.meshId = meshId;
        return this;
    }

    /**
     * Writes the same field as setMeshName, so whichever of the two runs last decides the name;
     * getCode and getMeshName both return it.
     */
    public ActivatorBuilder setCode(String code) {
        this.meshName = code;
        return this;
    }

    public ActivatorBuilder setMeshName(String meshName) {
        this.meshName = meshName;
        return this;
    }

    /**
     * Shares meshPassword with setMeshPassword, and the later call wins.
     */
    public ActivatorBuilder setPassword(String password) {
        this.meshPassword = password;
        return this;
    }

    public ActivatorBuilder setMeshPassword(String meshPassword) {
        this.meshPassword = meshPassword;
        return this;
    }

    public ActivatorBuilder setWifiSsid(String wifiSsid) {
        this.wifiSsid = wifiSsid;
        return this;
    }

    public ActivatorBuilder setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
        return this;
    }

    public ActivatorBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public ActivatorBuilder setVersion(String version) {
        this.version = version;
        return this;
    }

    public ActivatorBuilder setTimeOut(int timeout) {
        this.timeout = timeout;
        return this;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through
     * getSearchDeviceBeans.
     */
    public ActivatorBuilder setSearchDeviceBeans(List<SearchDeviceBean> searchDeviceBeans) {
        this.searchDeviceBeans = searchDeviceBeans;
        return this;
    }

    /**
     * Same field as setActivatorListener; the last listener set is the one getListener returns.
     */
    public ActivatorBuilder setListener(ITuyaBlueMeshActivatorListener listener) {
        this.listener = listener;
        return this;
    }

    public ActivatorBuilder setActivatorListener(ITuyaBlueMeshActivatorListener listener) {
        this.listener = listener;
        return this;
    }

    public String getMeshId() {
        return meshId;
    }

    public String getCode() {
        return meshName;
    }

    public String getMeshName() {
        return meshName;
    }

    public String getPassword() {
        return meshPassword;
    }

    public String getMeshPassword() {
        return meshPassword;
    }

    public String getSsid() {
        return wifiSsid;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    public String getVersion() {
        return version;
    }

    public String getDevUuid() {
        return devUuid;
    }

    public int getTimeout() {
        return timeout;
    }

    public List<SearchDeviceBean> getSearchDeviceBeans() {
        return searchDeviceBeans;
    }

    public ITuyaBlueMeshActivatorListener getListener() {
        return listener;
    }
}
