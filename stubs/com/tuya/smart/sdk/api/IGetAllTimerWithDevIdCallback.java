package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.TimerTask;

import java.util.ArrayList;

/**
 * Stand-in for the cloud SDK's callback of all timer tasks of a device.
 */
public interface IGetAllTimerWithDevIdCallback {

    void onSuccess(ArrayList<TimerTask> taskArrayList);

    void onError(String errorCode, String errorMsg);
}
