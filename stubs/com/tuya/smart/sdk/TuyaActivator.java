package com.tuya.smart.sdk;

import com.tuya.smart.android.network.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;

/**
 * Stand-in for the cloud SDK's pairing entry: the token a mesh gateway activates with in the cloud
 * once it has its Wi-Fi, and the token a Wi-Fi device pairs into the user's home with (the cloud
 * stand-in keeps what each token is for).
 */
public class TuyaActivator {

    private static final TuyaActivator INSTANCE = new TuyaActivator();

    public static TuyaActivator getInstance() {
        return INSTANCE;
    }

    public void getMeshToken(String homeId, String meshId, String nodeId, String uuid, String md5, String version,
                             final ITuyaActivatorGetToken callback) {
        ApiParams params = new ApiParams("tuya.m.device.ble.mesh.token.create", "1.0");
        params.putPostData("meshId", meshId);
        params.putPostData("nodeId", nodeId);
        params.putPostData("uuid", uuid);
        params.putPostData("md5", md5);
        params.putPostData("version", version);
        new Business().asyncRequest(params, String.class, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse response, String token, String apiName) {
                callback.onFailure(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, String token, String apiName) {
                callback.onSuccess(token);
            }
        });
    }

    public void getActivatorToken(final ITuyaActivatorGetToken callback) {
        new Business().asyncRequest(new ApiParams("tuya.m.device.token.create", "1.0"), String.class,
                new Business.ResultListener<String>() {
                    @Override
                    public void onFailure(BusinessResponse response, String token, String apiName) {
                        callback.onFailure(response.getErrorCode(), response.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse response, String token, String apiName) {
                        callback.onSuccess(token);
                    }
                });
    }
}
