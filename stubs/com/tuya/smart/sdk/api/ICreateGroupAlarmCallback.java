package com.tuya.smart.sdk.api;

/**
 * Stand-in for the cloud SDK's callback of a new group alarm: the id the cloud gave it.
 */
public interface ICreateGroupAlarmCallback {

    void onSuccess(int id);

    void onError(String errorCode, String errorMsg);
}
