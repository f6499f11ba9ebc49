package com.tuya.smart.sdk.bean;

/**
 * Stand-in for the cloud SDK's task switch: a task name and whether its timers run (1) or not (0).
 */
public class TimerTaskStatus {

    private String timerName;
    private int timerStatus;

    public String getTimerName() {
        return timerName;
    }

    public void setTimerName(String timerName) {
        this.timerName = timerName;
    }

    public int getTimerStatus() {
        return timerStatus;
    }

    public void setTimerStatus(int timerStatus) {
        this.timerStatus = timerStatus;
    }
}
