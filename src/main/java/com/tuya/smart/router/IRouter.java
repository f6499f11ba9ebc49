package com.tuya.smart.router;

import android.app.Activity;

/**
 * Resolves a route key to the activity that serves it.
 */
public interface IRouter {

    /**
     * Answers the activity class to start for this route key.
     */
    Class<? extends Activity> getActivityClass(String url);
}
