package unnamed;

/**
 * The cloud's auth key of a node (by its uuid) and the md5 of the key, which the gateway token asks
 * for. Also known as AuthKeyModel.AuthKeyUuid and AuthKeyStore.AuthKeyInfo.
 */
public class AuthKeyInfo {

    private final String uuid;
    private final String authKey;
    private final String md5;

    /**
     * The values are kept as given. md5 is not derived from authKey here, so callers keep the two
     * in step.
     */
    public AuthKeyInfo(String uuid, String authKey, String md5) {
        this.uuid = uuid;
        this.authKey = authKey;
        this.md5 = md5;
    }

    public String getUuid() {
        return uuid;
    }

    public String getAuthKey() {
        return authKey;
    }

    public String getMd5() {
        return md5;
    }
}
