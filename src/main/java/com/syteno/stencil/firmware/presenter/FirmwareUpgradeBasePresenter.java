/*
 * Gives subclasses the context, the device id and one progress view made at construction, plus two
 * dialog helpers. The upgrade prompt calls the same listener from both confirm and cancel, which
 * tells them apart by the button argument. The version dialog only shows a message with an OK
 * button. Subclasses supply upgradeCheck and autoCheck from IFirmwareUpgrade.
 */
package com.syteno.stencil.firmware.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.syteno.stencil.R;

/**
 * Base of the firmware upgrade presenters: the device, the progress dialog, and the dialogs that
 * offer an upgrade or tell the current version.
 */
public abstract class FirmwareUpgradeBasePresenter extends BasePresenter implements IFirmwareUpgrade {

    protected Context mContext;
    protected String mDevId;
    protected FirmwareUpgradeProgressView mView;

    public FirmwareUpgradeBasePresenter(Context context, String devId) {
        super(context);
        mContext = context;
        mDevId = devId;
        mView = new FirmwareUpgradeProgressView(context);
    }

    protected void showUpgradeConfimDiaolg(String desc, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.firmware_upgrade_title)
                .setMessage(desc)
                .setPositiveButton(R.string.firmware_upgrade_confirm, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .create().show();
    }

    protected void showCurrentVersionDialog(String msg) {
        new AlertDialog.Builder(mContext)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, null)
                .create().show();
    }

    @Override
    public void onDestroy() {
        // Dismisses the progress dialog, if one was made, before the base teardown.
        mView.hideDialog();
        super.onDestroy();
    }
}
