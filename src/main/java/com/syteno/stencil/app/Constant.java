package com.syteno.stencil.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's activity registry, fed by the activity lifecycle (the tracker the app registers at its
 * start): the activity in front (resumed) and the activities alive, which the push code asks for
 * camera screens.
 */
public class Constant {

    /**
     * Starts as a placeholder; the first ActivityTracker built replaces it, so reads see only the
     * tracker the app registered.
     */
    private static ActivityTracker sTracker = new ActivityTracker();

    /**
     * The resumed activity, null while the app is in the background.
     */
    public static Activity getForeActivity() {
        return sTracker.mForeActivity;
    }

    /**
     * Whether an activity of this class is alive (created and not yet destroyed).
     */
    public static boolean isExistedCameraRelatedActivity(Class<? extends Activity> clazz) {
        for (Activity activity : sTracker.mActivities) {
            if (activity.getClass() == clazz) {
                return true;
            }
        }
        return false;
    }

    public static class ActivityTracker implements Application.ActivityLifecycleCallbacks {

        private Activity mForeActivity;
        private final List<Activity> mActivities = new ArrayList<>();

        /**
         * The registry of the app that registers this tracker.
         */
        public ActivityTracker() {
            // Building any other tracker would redirect every query to that tracker's empty state.
            sTracker = this;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            mActivities.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            mForeActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Cleared only if the pausing activity is the one recorded, so a resume that came
            // first is not wiped out.
            if (mForeActivity == activity) {
                mForeActivity = null;
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Activities stay listed from creation until destruction, including while stopped in
            // the background.
            mActivities.remove(activity);
            if (mForeActivity == activity) {
                mForeActivity = null;
            }
        }
    }
}
