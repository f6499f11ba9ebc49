package unnamed;

public class AuthKeyStore {

    /**
     * The auth key record under the name the authenticator hands it on (see AuthKeyInfo).
     */
    public static class AuthKeyInfo extends AuthKeyModel.AuthKeyUuid {
        /**
         * This adds nothing. An instance is also an AuthKeyModel.AuthKeyUuid and an AuthKeyInfo.
         */
        public AuthKeyInfo(String uuid, String authKey, String md5) {
            super(uuid, authKey, md5);
        }
    }
}
