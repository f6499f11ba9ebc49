/*
 * Sound-detection settings screen on the shared list activity base: every list click, switch
 * toggle and checkbox change is forwarded by id to a SoundCheckPresenter created with the base's
 * mDevId.
 */
package com.tuya.camera.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.camera.R;
import com.tuya.camera.presenter.SoundCheckPresenter;

public class SoundCheckActivity extends BaseListActivity  {
    private SoundCheckPresenter mPresenter;
    /**
     * Builds the launch intent, carrying the device id under the extra_camera_uuid key.
     */
    public static Intent getGotoSoundCheckActivityIntent(String devid, Context activity) {
        Intent intent = new Intent(activity, SoundCheckActivity.class);
        intent.putExtra("extra_camera_uuid", devid);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built after super.onCreate, so it gets the mDevId value the base holds at that point.
        mPresenter=new SoundCheckPresenter(this,this,mDevId);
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
        mPresenter.onChecked(id, isChecked);

    }

    @Override
    String getActivityTitle() {
        return getString(R.string.ipc_sound_detect_settings);
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down before the base activity's own destroy.
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
