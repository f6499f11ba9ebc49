package unnamed;

import com.tuya.smart.sdk.bean.BlueMeshBean;

/**
 * A mesh as connected locally: the mesh bean plus the node the phone is connected through and the
 * session key of that connection.
 */
public class BlueMeshBean2 extends BlueMeshBean {

    private String mac;
    private int meshAddress;
    private byte[] sessionKey;

    /**
     * Only the mesh fields are copied. The mac, address and session key stay null or 0 until they
     * are set after login.
     */
    public BlueMeshBean2(BlueMeshBean bean) {
        meshId = bean.getMeshId();
        name = bean.getName();
        code = bean.getCode();
        password = bean.getPassword();
        localKey = bean.getLocalKey();
        pv = bean.getPv();
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getMeshAddress() {
        return meshAddress;
    }

    public void setMeshAddress(int meshAddress) {
        this.meshAddress = meshAddress;
    }

    public byte[] getSessionKey() {
        return sessionKey;
    }

    /**
     * The array is kept by reference, not copied.
     */
    public void setSessionKey(byte[] sessionKey) {
        this.sessionKey = sessionKey;
    }
}
