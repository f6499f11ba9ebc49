package com.tuya.smart.sdk;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.network.ApiParams;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.cloud.Cloud;
import com.tuya.smart.sdk.cloud.CloudException;

/**
 * Stand-in for the cloud SDK's push entry: binds this phone's push token (of a channel such as
 * "umeng" or "gcm") to the logged-in user at the cloud stand-in; the call is made, and answered,
 * later on the main thread.
 */
public class TuyaPush {

    private static final TuyaPush INSTANCE = new TuyaPush();

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static TuyaPush getInstance() {
        return INSTANCE;
    }

    public void registerDevice(String token, String pushProvider, final IResultCallback callback) {
        final ApiParams params = new ApiParams("tuya.m.push.token.register", "1.0");
        params.putPostData("token", token);
        params.putPostData("type", pushProvider);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Cloud.get().call(params);
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } catch (CloudException e) {
                    if (callback != null) {
                        callback.onError(e.getCode(), e.getMessage());
                    }
                }
            }
        });
    }
}
