package com.tuya.smart.sdk.api;

/**
 * Stand-in for the cloud SDK's result callback.
 */
public interface IResultCallback {

    void onError(String code, String error);

    void onSuccess();
}
