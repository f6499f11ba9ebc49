/*
 * Records when an operation started, along with its id and command code. It reports whether a
 * configurable time limit has passed since that start.
 */
package com.tuya.camera.camerasdk.bean;

import java.io.Serializable;
import java.util.Date;

public class OperatorMsgBean implements Serializable {

    private static final int DEFAULT_DEVICE_TIMEOUT = 5000;

    private long startTime;

    private String id;

    private String commandCode;

    /**
     * Limit in milliseconds, 5000 unless changed; a value of 0 turns the timeout off.
     */
    private int mTimeoutLimit = DEFAULT_DEVICE_TIMEOUT;

    public OperatorMsgBean(long datatime) {
        this.startTime = datatime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCommandCode() {
        return commandCode;
    }

    public void setCommandCode(String commandCode) {
        this.commandCode = commandCode;
    }

    public void setTimeoutLimit(int mTimeoutLimit) {
        this.mTimeoutLimit = mTimeoutLimit;
    }

    /**
     * Compares the current wall-clock milliseconds against startTime, so startTime must be an
     * epoch time in milliseconds. Example: startTime 1000, now 7000 and limit 5000 give 6000 >
     * 5000, so the result is true; exactly 5000 ms elapsed still returns false.
     */
    public boolean isTimeout() {
        //0 is no limit
        if (mTimeoutLimit == 0) return false;

        long current = new Date().getTime();
        if (current - startTime > mTimeoutLimit) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return "OperatorMsgBean{" +
                "startTime=" + startTime +
                ", id='" + id + '\'' +
                ", commandCode='" + commandCode + '\'' +
                ", mTimeoutLimit=" + mTimeoutLimit +
                '}';
    }
}
