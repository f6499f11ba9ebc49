/*
 * Base for camera screens. On creation it restores the device id from saved state, registers the
 * activity with CameraConstant, and then resolves the device id from the launching intent's camera
 * uuid extra. If no id is found, it closes the camera flow. On destroy it unregisters the activity
 * again.
 */
package com.tuya.camera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.tuya.camera.utils.CameraConstant;
import com.syteno.stencil.base.activity.BaseActivity;

/**
 * 保证所有的Camera页面都可以在低内存的情况下优雅的退出，
 * 摄像机页面，包括摄像机相关的页面都需要继承BaseCameraActivity
 */
public abstract class BaseCameraActivity extends BaseActivity {
    /**
     * Device id of the camera this screen works on. It is set before super.onCreate returns, so
     * subclasses can read it in their own onCreate.
     */
    protected String  mDevId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mDevId = savedInstanceState.getString("devId");
        }
        CameraConstant.attachActivity(this);
        checkDevId();
    }

    /**
     * With no id and no intent, both the camera flow and this activity are finished. With no id
     * and no uuid extra, only CameraConstant.finishCamera is called and this activity is not
     * finished here. Otherwise a non-null extra overrides any restored value.
     */
    private void checkDevId() {
        Intent intent = getIntent();
        if (mDevId == null && intent == null) {
            CameraConstant.finishCamera();
            finish();
        } else if (mDevId == null && intent.getStringExtra("extra_camera_uuid") == null) {
            CameraConstant.finishCamera();
        } else if (intent.getStringExtra("extra_camera_uuid")!=null){
            mDevId = intent.getStringExtra("extra_camera_uuid");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
      super.onSaveInstanceState(outState,outPersistentState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CameraConstant.detachActivity(this);
    }
}
