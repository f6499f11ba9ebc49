package com.tuya.smart.sdk.api;

/**
 * Stand-in for the cloud SDK's callback that hands back a result.
 */
public interface ITuyaResultCallback<T> {

    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);
}
