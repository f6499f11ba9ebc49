/*
 * A mutable holder that pairs a play mode with a key of any type, plus an optional extra object
 * that is set separately.
 */
package com.tuya.camera.bean;

/**
 * 回播获取播放信息的Bean
 */

public class ZZPlayInfoBean {


    public static final int MODE_MONITOR = 1;
    public static final int MODE_BACK_PLAY = 2;
    private int mode;

    private Object key;

    protected Object exOnfo;

    /**
     * The mode is stored without a check, so values other than MODE_MONITOR (1) or MODE_BACK_PLAY
     * (2) are kept as given.
     */
    public ZZPlayInfoBean(int mode, Object key) {
        this.mode = mode;
        this.key = key;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public Object getKey() {
        return key;
    }

    public void setKey(Object key) {
        this.key = key;
    }

    public Object getExOnfo() {
        return exOnfo;
    }

    public void setExOnfo(Object exOnfo) {
        this.exOnfo = exOnfo;
    }
}
