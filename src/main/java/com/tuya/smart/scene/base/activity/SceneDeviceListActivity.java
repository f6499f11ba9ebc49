/*
 * Lists the devices a scene can use. The adapter is bound to the model's device list, then the
 * model is asked to load, and handler codes either refresh the list or show an error toast.
 */
package com.tuya.smart.scene.base.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.adapter.SceneDeviceAdapter;
import com.tuya.smart.scene.base.model.ISceneDeviceListModel;
import com.syteno.stencil.base.activity.BaseActivity;

import unnamed.SceneDeviceListModel2;

/**
 * The devices a scene can use (the edit data's "+"): SceneDeviceListModel2 loads them (909), or
 * its failure (910) shows as a toast.
 */
public class SceneDeviceListActivity extends BaseActivity implements Handler.Callback {

    private SafeHandler mHandler;
    private ISceneDeviceListModel mModel;
    private SceneDeviceAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_rows);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.ty_scene_choose_device);
        mHandler = new SafeHandler(this, this);
        mModel = new SceneDeviceListModel2(this, mHandler);
        // The adapter gets the model's own list, and 909 only calls notifyDataSetChanged, so
        // loaded devices must land in this same list to appear.
        mAdapter = new SceneDeviceAdapter(this, R.layout.item_scene_device, mModel.getSceneDevices());
        ((ListView) findViewById(R.id.lv_scene_rows)).setAdapter(mAdapter);
        // Loading starts only after the adapter is attached, so the first result has a list to
        // refresh.
        mModel.loadDevices();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 909:
                mAdapter.notifyDataSetChanged();
                break;
            case 910:
                // On 910, msg.obj must be a Result, and its error text is shown.
                showToast(((Result) msg.obj).getError());
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        mHandler.destroy();
        mModel.onDestroy();
        super.onDestroy();
    }
}
