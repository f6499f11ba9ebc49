package com.tuya.smart.android.hardware.model;

/**
 * Stand-in for the cloud SDK's device command callback.
 */
public interface IControlCallback {

    void onError(String code, String error);

    void onSuccess();
}
