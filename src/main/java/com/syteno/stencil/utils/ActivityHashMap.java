package com.syteno.stencil.utils;

import android.app.Activity;

import unnamed.ActionRouter;

/**
 * The route table under the name some callers use: the router's routes.
 */
public class ActivityHashMap {

    private static final ActivityHashMap INSTANCE = new ActivityHashMap();

    public static ActivityHashMap getInstance() {
        return INSTANCE;
    }

    public Class<? extends Activity> getActivityClass(String url) {
        // Goes straight to ActionRouter; this class holds no table of its own.
        return ActionRouter.getInstance().getActivityClass(url);
    }
}
