package com.tuya.smart.android.base.executor;

/**
 * Stand-in for the cloud SDK's thread pool; under its caller-runs policy the task runs on the
 * caller's thread, which is what this stand-in always does.
 */
public class TuyaExecutor {

    private static final TuyaExecutor INSTANCE = new TuyaExecutor();

    public static TuyaExecutor getInstance() {
        return INSTANCE;
    }

    public void excutorCallerRunsPolicy(Runnable runnable) {
        runnable.run();
    }
}
