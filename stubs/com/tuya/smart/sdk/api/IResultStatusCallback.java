package com.tuya.smart.sdk.api;

/**
 * Stand-in for the cloud SDK's status callback of a timer call.
 */
public interface IResultStatusCallback {

    void onSuccess();

    void onError(String errorCode, String errorMsg);
}
