package com.tuya.camera.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera screens that are open, so that all of them can be closed at once.
 */
public class CameraConstant {

    /**
     * Static, so activities stay referenced until they are detached or finishCamera runs.
     */
    private static final List<Activity> sActivities = new ArrayList<>();

    public static void attachActivity(Activity activity) {
        // Prevents duplicates, so one detach removes an activity completely.
        if (!sActivities.contains(activity)) {
            sActivities.add(activity);
        }
    }

    public static void detachActivity(Activity activity) {
        sActivities.remove(activity);
    }

    public static boolean isAttachActivity() {
        return !sActivities.isEmpty();
    }

    /**
     * Finishes every open camera screen.
     */
    public static void finishCamera() {
        // Loops over a copy so that a detachActivity call during finish() cannot change the list
        // being iterated.
        for (Activity activity : new ArrayList<>(sActivities)) {
            activity.finish();
        }
        // Cleared at once because finish() returns before the activities are destroyed.
        sActivities.clear();
    }
}
