package com.tuya.smart.sdk;

import android.app.Application;

import de.greenrobot.event.EventBus;

/**
 * Stand-in for the cloud SDK's entry point: the application and the one event bus that the SDK
 * posts device and camera events on (EventBus 2, delivery to onEvent* methods by name).
 */
public class TuyaSdk {

    private static final EventBus EVENT_BUS = new EventBus();
    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static EventBus getEventBus() {
        return EVENT_BUS;
    }
}
