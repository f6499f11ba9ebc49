package unnamed;

public class AuthKeyModel {

    /**
     * The auth key record under the name the pairing model keeps it (see AuthKeyInfo).
     */
    public static class AuthKeyUuid extends AuthKeyInfo {
        /**
         * This adds nothing. It lets the same record travel under this name.
         */
        public AuthKeyUuid(String uuid, String authKey, String md5) {
            super(uuid, authKey, md5);
        }
    }
}
