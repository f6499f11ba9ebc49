package com.tuya.smart.sdk.api;

/**
 * Stand-in for the cloud SDK's firmware upgrade listener (otaType tells the stage or module).
 */
public interface IOtaListener {

    void onSuccess(int otaType);

    void onFailure(int otaType, String code, String error);

    void onProgress(int otaType, int progress);
}
