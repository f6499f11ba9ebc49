package com.syteno.stencil.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A dialog with a tip and a 0..100 progress bar, for long device jobs such as a format.
 */
public class ProgressView {

    private ProgressDialog mDialog;

    /**
     * Sets up a horizontal bar with max 100, so callers pass percent values on the same 0..100
     * scale.
     */
    public ProgressView(Context context) {
        mDialog = new ProgressDialog(context);
        mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mDialog.setMax(100);
    }

    /**
     * Blocks both the back key and outside touches, so only code can dismiss the dialog, through
     * onDestroy.
     */
    public void setDialogCannotCancel() {
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
    }

    public void showTip(String tip) {
        mDialog.setMessage(tip);
    }

    public void showDialog() {
        mDialog.show();
    }

    /**
     * Moves the bar to percent; the bar has no animation, so the duration is not used.
     */
    public void showProgress(int percent, int durationMs) {
        mDialog.setProgress(percent);
    }

    public void onDestroy() {
        mDialog.dismiss();
    }
}
