package com.tuya.smart.android.timer.response;

import java.util.Map;

/**
 * Stand-in for the cloud SDK's timer point: at this time ("HH:mm") set these dps. A timer's
 * instruction is a JSON array of them.
 */
public class DpTimerPointBean {

    private String time;
    private Map<String, Object> dps;

    public DpTimerPointBean() {
    }

    public DpTimerPointBean(String time, Map<String, Object> dps) {
        this.time = time;
        this.dps = dps;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Map<String, Object> getDps() {
        return dps;
    }

    public void setDps(Map<String, Object> dps) {
        this.dps = dps;
    }
}
