package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.TimerTask;

/**
 * Stand-in for the cloud SDK's callback of the timers of one task.
 */
public interface IGetTimerWithTaskCallback {

    void onSuccess(TimerTask timerTask);

    void onError(String errorCode, String errorMsg);
}
