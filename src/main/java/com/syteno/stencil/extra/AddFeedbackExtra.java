package com.syteno.stencil.extra;

import android.content.Context;
import android.content.Intent;

/**
 * Opens a feedback message about a device in whichever app the user sends it with.
 */
public class AddFeedbackExtra {

    public static void gotFeedbackActivity(Context context, String devId, String type) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback: " + devId);
        context.startActivity(Intent.createChooser(intent, null));
    }
}
