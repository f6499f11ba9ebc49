package com.syteno.stencil.component.media;

import android.media.RingtoneManager;

/**
 * The sounds a push may ask for, by the code it carries in its "media" value: the phone's
 * notification sound, or its ringtone for a doorbell ring (13).
 */
public enum PlayMediaEnum {
    COMMON(1, RingtoneManager.TYPE_NOTIFICATION),
    DOORBELL(13, RingtoneManager.TYPE_RINGTONE);

    /**
     * The code that the push carries.
     */
    public final int type;
    final int ringtoneType;

    PlayMediaEnum(int type, int ringtoneType) {
        this.type = type;
        this.ringtoneType = ringtoneType;
    }

    /**
     * The sound of this code; COMMON for an unknown or missing one.
     */
    public static PlayMediaEnum to(Integer code) {
        for (PlayMediaEnum media : values()) {
            // A null code matches nothing and falls through to COMMON; code is unboxed only after
            // the null check.
            if (code != null && media.type == code) {
                return media;
            }
        }
        return COMMON;
    }
}
