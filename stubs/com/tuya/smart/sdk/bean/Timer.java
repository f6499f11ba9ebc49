package com.tuya.smart.sdk.bean;

/**
 * Stand-in for the cloud SDK's timer of a task: its id, repeat days (loops, Sunday first), switch
 * status, and the time and dps (as JSON) it sets.
 */
public class Timer {

    private String timerId;
    private String loops;
    private int status;
    private String time;
    private String value;

    public String getTimerId() {
        return timerId;
    }

    public void setTimerId(String timerId) {
        this.timerId = timerId;
    }

    public String getLoops() {
        return loops;
    }

    public void setLoops(String loops) {
        this.loops = loops;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
