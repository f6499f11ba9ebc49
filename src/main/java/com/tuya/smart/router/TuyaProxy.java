package com.tuya.smart.router;

/**
 * Calls that a panel renderer makes by name on its presenter: invoke() without an answer, invokeWithResult() with one.
 */
public interface TuyaProxy {

    /**
     * Called by name, so a wrong name shows only at run time.
     */
    void invoke(String name, Object... args);

    Object invokeWithResult(String name, Object... args);
}
