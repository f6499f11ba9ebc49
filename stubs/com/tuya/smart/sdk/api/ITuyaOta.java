package com.tuya.smart.sdk.api;

/**
 * Stand-in for the cloud SDK's firmware upgrade of one device through the cloud.
 */
public interface ITuyaOta {

    void setOtaListener(IOtaListener listener);

    void startOta();

    void onDestroy();
}
