package com.tuya.smart.sdk.api;

/**
 * Stand-in for the cloud SDK's callback of a pairing token.
 */
public interface ITuyaActivatorGetToken {
    void onSuccess(String token);

    void onFailure(String code, String msg);
}
