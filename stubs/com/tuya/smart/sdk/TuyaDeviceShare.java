/*
 * Each share call packs its arguments into ApiParams under its own API name and passes them to
 * Business. The two private request overloads turn Business's failure or success into the caller's
 * callback. One hands back the JSON object, and the boolean one only signals success.
 */
package com.tuya.smart.sdk;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaResultCallback;

import java.util.List;

/**
 * Stand-in for the cloud SDK's device sharing: share devices to another account, read and rename a
 * share relation, and switch its "share future devices" option, all through the cloud stand-in's
 * shares.
 */
public class TuyaDeviceShare {

    private static final TuyaDeviceShare INSTANCE = new TuyaDeviceShare();

    public static TuyaDeviceShare getInstance() {
        return INSTANCE;
    }

    /**
     * Shares the devices and groups to the account; the result is the share relation (JSON object
     * with id, receiverName, mobile, shareFuture, devIds).
     */
    public void addShare(String account, List<String> devIds, List<Long> groupIds, boolean shareFuture,
                         ITuyaResultCallback<JSONObject> callback) {
        ApiParams params = new ApiParams("share.add", "1.0");
        params.putPostData("account", account);
        params.putPostData("devIds", devIds);
        params.putPostData("groupIds", groupIds);
        params.putPostData("shareFuture", shareFuture);
        request(params, callback);
    }

    public void getShareRelation(long relationId, ITuyaResultCallback<JSONObject> callback) {
        ApiParams params = new ApiParams("share.relation.get", "1.0");
        params.putPostData("relationId", relationId);
        request(params, callback);
    }

    public void renameShareReceiver(long relationId, String name, IResultCallback callback) {
        ApiParams params = new ApiParams("share.relation.rename", "1.0");
        params.putPostData("relationId", relationId);
        params.putPostData("name", name);
        request(params, callback);
    }

    public void setShareFuture(long relationId, boolean shareFuture, IResultCallback callback) {
        ApiParams params = new ApiParams("share.future.set", "1.0");
        params.putPostData("relationId", relationId);
        params.putPostData("shareFuture", shareFuture);
        request(params, callback);
    }

    private void request(ApiParams params, final ITuyaResultCallback<JSONObject> callback) {
        new Business().asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse response, JSONObject o, String apiName) {
                callback.onError(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject o, String apiName) {
                callback.onSuccess(o);
            }
        });
    }

    private void request(ApiParams params, final IResultCallback callback) {
        new Business().asyncRequestBoolean(params, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean o, String apiName) {
                callback.onError(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean o, String apiName) {
                callback.onSuccess();
            }
        });
    }
}
