package com.tuya.camera.widget.ruler;

/**
 * Values are distinct bits, so modes can be tested with a mask.
 */
public class ScaleMode {

    /**
     * 按分钟刻度 { @link #KEY_MINUTE}
     *
     */
    public static final int KEY_MINUTE = 1;

    /**
     * 按小时刻度 { @link #KEY_HOUR}
     */
    public static final int KEY_HOUR = 1 << 1;
}
