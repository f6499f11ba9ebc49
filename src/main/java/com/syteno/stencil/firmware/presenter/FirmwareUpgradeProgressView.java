/*
 * Wraps one ProgressDialog that is made on first use and then reused, so show, progress and result
 * messages all act on the same dialog. It has a horizontal 0 to 100 bar and cannot be cancelled.
 * hideDialog only dismisses it, so a later show reopens it with its last progress and message.
 */
package com.syteno.stencil.firmware.presenter;

import android.app.ProgressDialog;
import android.content.Context;

import com.syteno.stencil.R;

/**
 * The progress dialog of a firmware upgrade: percent while it runs, a done message at the end.
 */
public class FirmwareUpgradeProgressView {

    private Context mContext;
    private ProgressDialog mDialog;

    public FirmwareUpgradeProgressView(Context context) {
        mContext = context;
    }

    private ProgressDialog getDialog() {
        if (mDialog == null) {
            mDialog = new ProgressDialog(mContext);
            mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mDialog.setMax(100);
            mDialog.setCancelable(false);
            mDialog.setMessage(mContext.getString(R.string.ty_firmware_upgrading));
        }
        return mDialog;
    }

    public boolean isShow() {
        return mDialog != null && mDialog.isShowing();
    }

    public void showDialog() {
        getDialog().show();
    }

    public void hideDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public void showProgress(int progress) {
        getDialog().setProgress(progress);
    }

    /**
     * The percent of a stage that fills the given part (percent) of the bar.
     */
    public void showProgress(int progress, int part) {
        // Integer scaling of a stage's percent to its share of the bar. For example, progress 50
        // with part 80 shows 50 * 80 / 100 = 40.
        showProgress(progress * part / 100);
    }

    public void showFailureView() {
        getDialog().setMessage(mContext.getString(R.string.firmware_upgrade_failure));
        // Shows the dialog only if it is not already visible, so the failure is seen even when no
        // progress was ever shown.
        if (!isShow()) {
            showDialog();
        }
    }

    public void showSuccessView() {
        getDialog().setProgress(100);
        getDialog().setMessage(mContext.getString(R.string.ty_firmware_upgrade_succeed));
    }
}
