package com.tuya.camera.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class DialogUtils {

    /**
     * A message with one OK button that runs the listener; it can't be cancelled.
     */
    public static AlertDialog simpleSyteNoDialog(Activity activity, String msg, DialogInterface.OnClickListener listener) {
        // Not shown here; the caller must call show(). A null listener still lets OK dismiss.
        return new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, listener)
                .create();
    }
}
