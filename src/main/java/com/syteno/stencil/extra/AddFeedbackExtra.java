package com.syteno.stencil.extra;

import android.content.Context;

import unnamed.FeedbackLauncher;

/**
 * Opens a feedback message about a device; the same job as FeedbackLauncher.
 */
public class AddFeedbackExtra {

    /**
     * type is not passed on; only the device id reaches FeedbackLauncher.
     */
    public static void gotFeedbackActivity(Context context, String devId, String type) {
        FeedbackLauncher.start(context, devId);
    }
}
