package com.tuya.camera.widget.rxbinding;

/**
 * Argument checks of the Rx helpers.
 */
public final class Preconditions {

    /**
     * Holds only static checks; never instantiated.
     */
    private Preconditions() {
    }

    /**
     * Throws NullPointerException carrying the message when value is null; otherwise does nothing.
     */
    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
