/*
 * Basic feature list screen. After BaseListActivity resolves mDevId and builds the list, it
 * creates a CameraFunctionPresenter with itself as context and view. Item clicks and switch
 * toggles are forwarded to the presenter, and check events are ignored. The presenter is destroyed
 * before the base teardown.
 */
package com.tuya.camera.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.camera.R;
import com.tuya.camera.presenter.CameraFunctionPresenter;

/**
 * 基本功能界面
 */

public class CameraFunctionActivity extends BaseListActivity {

    private CameraFunctionPresenter mPresenter;


    public static Intent getGotoFunctionActivityIntent(String devid, Context context) {
        Intent intent = new Intent(context, CameraFunctionActivity.class);
        intent.putExtra("extra_camera_uuid", devid);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate, so mDevId and the adapter are already in place.
        mPresenter = new CameraFunctionPresenter(this, this, mDevId);
    }

    @Override
    public void onClick(String id) {
        mPresenter.onClick(id);
    }

    @Override
    public void onSwitched(String id, boolean isOpen) {
        mPresenter.onSwitched(id, isOpen);
    }

    @Override
    public void onChecked(String id, boolean isChecked) {

    }

    @Override
    String getActivityTitle() {
        return getString(R.string.ipc_basic_feature_list);
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
