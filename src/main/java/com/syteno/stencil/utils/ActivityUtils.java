/*
 * Starts a screen, and for an Activity caller applies the transition and the finish in one place,
 * through end.
 */
package com.syteno.stencil.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts screens; anim is a transition resource (0 for none) applied to the leaving screen, and
 * finish closes the starting one.
 */
public class ActivityUtils {

    public static void startActivity(Context context, Intent intent, int anim, boolean finish) {
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start a screen. In that case no
        // transition or finish follows.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            end((Activity) context, anim, finish);
        }
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, int anim, boolean finish) {
        activity.startActivityForResult(intent, requestCode);
        end(activity, anim, finish);
    }

    private static void end(Activity activity, int anim, boolean finish) {
        if (anim != 0) {
            // anim becomes the entering screen's animation and the leaving screen gets none (0).
            // This only takes effect after the start call.
            activity.overridePendingTransition(anim, 0);
        }
        if (finish) {
            activity.finish();
        }
    }
}
