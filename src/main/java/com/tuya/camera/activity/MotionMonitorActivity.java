/*
 * Motion-detection settings screen built on the shared list activity base: list clicks, switch
 * toggles and checkbox changes are all forwarded by id to a MotionMonitorPresenter created with
 * the base's mDevId.
 */
package com.tuya.camera.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.camera.R;
import com.tuya.camera.presenter.MotionMonitorPresenter;

public class MotionMonitorActivity extends BaseListActivity {
    private MotionMonitorPresenter mPresenter;

    /**
     * Builds the launch intent, carrying the device id under the extra_camera_uuid key.
     */
    public static Intent getGotoMovementCheckActivityIntent(String devid, Context activity) {
        Intent intent = new Intent(activity, MotionMonitorActivity.class);
        intent.putExtra("extra_camera_uuid", devid);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built after super.onCreate, so it gets the mDevId value the base holds at that point.
        mPresenter=new MotionMonitorPresenter(this,this,mDevId);
    }

    @Override
    public void onClick(String id) {
        mPresenter.onClick(id);
    }

    @Override
    public void onSwitched(String id, boolean isOpen) {
        mPresenter.onSwitched(id,isOpen);
    }

    @Override
    public void onChecked(String id, boolean isChecked) {
        mPresenter.onChecked(id,isChecked);
    }

    @Override
    String getActivityTitle() {
        return getString(R.string.ipc_motion_settings);
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down before the base activity's own destroy.
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
