package com.tuya.smart.android.user;

import com.tuya.smart.sdk.cloud.Cloud;

/**
 * Stand-in for the cloud SDK's user manager: logged in while the cloud stand-in holds a user.
 */
public class TuyaSmartUserManager {

    private static final TuyaSmartUserManager INSTANCE = new TuyaSmartUserManager();

    public static TuyaSmartUserManager getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return Cloud.get().getUser() != null;
    }
}
