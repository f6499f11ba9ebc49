package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.TimerTaskStatus;

import java.util.ArrayList;

/**
 * Stand-in for the cloud SDK's callback of the task switches of a device.
 */
public interface IGetDeviceTimerStatusCallback {

    void onSuccess(ArrayList<TimerTaskStatus> timerTaskStatusList);

    void onError(String errorCode, String errorMsg);
}
