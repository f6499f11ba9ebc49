/*
 * Bean for the camera connection settings: the P2P id, a password, and a nested P2pConfig with the
 * init string and key. Only getters and setters fill and read it, and toString prints the P2P id
 * and the init string but leaves out both the password and the key.
 */
package com.tuya.camera.camerasdk.bean;

/**
 * The camera config from the cloud: P2P id, the password the connection password is derived from,
 * and the P2P init string and key.
 */
public class CameraInfoBean {

    private String p2pId;

    /**
     * Not printed by toString.
     */
    private String password;

    private P2pConfig p2pConfig;

    public String getP2pId() {
        return p2pId;
    }

    public void setP2pId(String p2pId) {
        this.p2pId = p2pId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public P2pConfig getP2pConfig() {
        return p2pConfig;
    }

    public void setP2pConfig(P2pConfig p2pConfig) {
        this.p2pConfig = p2pConfig;
    }

    @Override
    public String toString() {
        // Only p2pId and p2pConfig go into the text, and the nested config prints just its init
        // string.
        return "CameraInfoBean{" +
                "p2pId='" + p2pId + '\'' +
                ", p2pConfig=" + p2pConfig +
                '}';
    }

    /**
     * Holds the P2P init string and key.
     */
    public static class P2pConfig {

        private String initStr;

        private String p2pKey;

        public String getInitStr() {
            return initStr;
        }

        public void setInitStr(String initStr) {
            this.initStr = initStr;
        }

        public String getP2pKey() {
            return p2pKey;
        }

        public void setP2pKey(String p2pKey) {
            this.p2pKey = p2pKey;
        }

        @Override
        public String toString() {
            // The key is left out of the text.
            return "P2pConfig{initStr='" + initStr + "'}";
        }
    }
}
