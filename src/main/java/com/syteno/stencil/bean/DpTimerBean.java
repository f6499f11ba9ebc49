package com.syteno.stencil.bean;

import java.util.Map;

/**
 * One point of a timer: at time ("HH:mm") set these dps. A timer's instruction is a JSON list of
 * them.
 */
public class DpTimerBean {

    /**
     * Keys are dp ids as text; each value is what gets sent at time.
     */
    private Map<String, Object> dps;
    private String time;

    public Map<String, Object> getDps() {
        return dps;
    }

    public void setDps(Map<String, Object> dps) {
        this.dps = dps;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
