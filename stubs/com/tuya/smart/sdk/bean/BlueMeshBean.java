package com.tuya.smart.sdk.bean;

/**
 * Stand-in for the cloud SDK's mesh bean: one Bluetooth mesh of the home (its id, the name and
 * password its nodes log in with, and the key the session keys are made from).
 */
public class BlueMeshBean {

    public String meshId;
    public String name;
    public String code;
    public String password;
    public String localKey;
    public String pv;

    public String getMeshId() {
        return meshId;
    }

    public void setMeshId(String meshId) {
        this.meshId = meshId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getLocalKey() {
        return localKey;
    }

    public void setLocalKey(String localKey) {
        this.localKey = localKey;
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }
}
