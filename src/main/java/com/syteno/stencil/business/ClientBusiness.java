package com.syteno.stencil.business;

import com.tuya.smart.android.network.ApiParams;
import com.tuya.smart.android.network.Business;

/**
 * The app client's cloud calls: binding this phone's push token to the user.
 */
public class ClientBusiness extends Business {

    /**
     * Register and unregister post the same token and type fields; only register also sends isZh.
     */
    private static final String API_PUSH_TOKEN_REGISTER = "tuya.m.push.token.register";
    private static final String API_PUSH_TOKEN_UNREGISTER = "tuya.m.push.token.unregister";

    /**
     * @param isZh 1 when the app runs in Chinese, else 0
     * @param type the push channel, e.g. "gcm"
     */
    public void registerDevice(String token, int isZh, ResultListener<Boolean> listener, String type) {
        // Both calls use API version "1.0".
        ApiParams params = new ApiParams(API_PUSH_TOKEN_REGISTER, "1.0");
        params.putPostData("token", token);
        params.putPostData("isZh", isZh);
        params.putPostData("type", type);
        // The listener gets the cloud's boolean answer later, not on return.
        asyncRequestBoolean(params, listener);
    }

    public void unregisterDevice(String token, ResultListener<Boolean> listener, String type) {
        ApiParams params = new ApiParams(API_PUSH_TOKEN_UNREGISTER, "1.0");
        params.putPostData("token", token);
        params.putPostData("type", type);
        asyncRequestBoolean(params, listener);
    }
}
