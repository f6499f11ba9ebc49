package com.tuya.smart.sdk.api;

/**
 * Stand-in for the cloud SDK's device listener: what a device reports (data points, removal,
 * online state, info).
 */
public interface IDevListener {

    void onDpUpdate(String devId, String dpStr);

    void onRemoved(String devId);

    void onStatusChanged(String devId, boolean online);

    void onNetworkStatusChanged(String devId, boolean status);

    void onDevInfoUpdate(String devId);
}
