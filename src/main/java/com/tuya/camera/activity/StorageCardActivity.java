/*
 * SD card settings screen on the shared list activity base. onCreate builds a StoragePresenter
 * with the device id, asks it whether a card is present and for storage figures, and hides the
 * list. The presenter then drives the screen through the IStorageCardView callbacks. Its no-card
 * dialog and timeout dialog close the screen, and dismissSDCardNoneDialog reveals the list once a
 * card is reported. List events are forwarded to the presenter, and a format runs only after the
 * user confirms.
 */
package com.tuya.camera.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.tuya.camera.R;
import com.tuya.camera.presenter.StoragePresenter;
import com.tuya.camera.utils.DialogUtils;
import com.tuya.camera.view.IStorageCardView;
import com.tuya.smart.utils.DialogUtil;

public class StorageCardActivity extends BaseListActivity implements IStorageCardView {


    private StoragePresenter mStoragePresenter;
    public static Intent getStorageCardActivityIntent(String devid, Context activity){
        Intent intent = new Intent(activity, StorageCardActivity.class);
        intent.putExtra("extra_camera_uuid", devid);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStoragePresenter=new StoragePresenter(this,this,mDevId);
        mStoragePresenter.requestIsExistSDcard();
        mStoragePresenter.requestSDStorage();
        // The list stays hidden until dismissSDCardNoneDialog makes it visible.
        rv.setVisibility(View.GONE);
    }

    @Override
    public void onClick(String id) {
        mStoragePresenter.onClick(id);
    }

    @Override
    public void onSwitched(String id, boolean isOpen) {
        mStoragePresenter.onSwitch(id,isOpen);
    }
    @Override
    public void onChecked(String id, boolean isChecked) {
        mStoragePresenter.onChecked(id, isChecked);

    }

    @Override
    String getActivityTitle() {
        return getString(R.string.ipc_sdcard_settings);
    }

    @Override
    protected void onDestroy() {
        mStoragePresenter.onDestroy();
        // Drops the no-card dialog reference along with the presenter.
        mDialog=null;
        super.onDestroy();
    }

    @Override
    public void confirmSDCardFormatDialog() {
        DialogUtil.showConfirmDialog(this, getResources().getString(R.string.ipc_sdcard_format)+"?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Only the positive button starts a format; any button closes the dialog.
                if(i == AlertDialog.BUTTON_POSITIVE) {
                    mStoragePresenter.formatSDcard();
                }
                dialogInterface.dismiss();
            }
        });
    }
    /**
     * The no-card dialog, created once and reused; null means it has not been built or was
     * cancelled.
     */
    AlertDialog mDialog;
    @Override
    public void showSDCardNoneDialog() {
        // Reusing one instance means repeated calls show the same dialog rather than stacking new
        // ones.
        if(mDialog==null){
            mDialog=DialogUtils.simpleSyteNoDialog(this, getResources().getString(R.string.pps_no_sdcard), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Pressing this dialog's button closes the settings screen, since there is no
                    // card to manage.
                    StorageCardActivity.this.finish();
                }
            });
        }
        mDialog.show();
    }

    @Override
    public void dismissSDCardNoneDialog() {
        // Cancelling and clearing the reference means a later showSDCardNoneDialog builds a fresh
        // dialog.
        if(mDialog!=null) {
            mDialog.cancel();
            mDialog=null;
        }
        rv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTimeOutDialog() {
        // Pressing the timeout dialog's button both dismisses it and closes the screen.
        DialogUtil.showMessageDialog(this,R.string.network_time_out ,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                StorageCardActivity.this.finish();
            }
        });
    }

}
