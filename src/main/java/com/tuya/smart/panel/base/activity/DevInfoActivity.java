/*
 * Shows a device's info rows. onCreate makes a SafeHandler that routes messages to
 * handleMessage(), gives it to a mesh sub-device info model built with the mesh and device ids
 * from the intent, and asks that model to query the device. Replies arrive as Messages whose obj
 * is a Result: what 2 carries the list of MenuBean rows, what 1 an error shown as a toast.
 * onDestroy destroys the handler, then the model.
 */
package com.tuya.smart.panel.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.panel.base.model.IDevInfoModel;
import com.syteno.stencil.R;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.bean.MenuBean;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.List;

import unnamed.MeshSubDevInfoModel;

/**
 * The info rows of a device (id, network, signal, IP, MAC), as its info model loads them.
 */
public class DevInfoActivity extends BaseActivity implements Handler.Callback {

    public static final String EXTRA_DEV_ID = "extra_dev_id";
    public static final String EXTRA_MESH_ID = "extra_mesh_id";

    private IDevInfoModel mModel;
    private SafeHandler mHandler;

    public static void gotoMeshDevInfoActivity(Activity activity, String devId, String meshId) {
        Intent intent = new Intent(activity, DevInfoActivity.class);
        intent.putExtra(EXTRA_DEV_ID, devId);
        intent.putExtra(EXTRA_MESH_ID, meshId);
        ActivityUtils.startActivity(activity, intent, 0, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_info);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.dev_info_title);
        String devId = getIntent().getStringExtra(EXTRA_DEV_ID);
        // The handler is made before the model, which takes it to post its results.
        mHandler = new SafeHandler(this, this);
        mModel = new MeshSubDevInfoModel(this, mHandler, getIntent().getStringExtra(EXTRA_MESH_ID), devId);
        mModel.queryDevInfo(devId);
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handleMessage(Message msg) {
        // Every message is cast to Result first, so any message sent here must carry one in obj.
        Result result = (Result) msg.obj;
        if (msg.what == 2) {
            LinearLayout list = (LinearLayout) findViewById(R.id.dev_info_list);
            // Rows are rebuilt on each result, so a second result replaces the list instead of
            // appending to it.
            list.removeAllViews();
            for (MenuBean bean : (List<MenuBean>) result.getObj()) {
                TextView row = new TextView(this);
                row.setPadding(36, 24, 36, 24);
                // Each row reads "title: subtitle", for example "MAC: " followed by the address.
                row.setText(bean.getTitle() + ": " + bean.getSubTitle());
                list.addView(row);
            }
        } else if (msg.what == 1) {
            showToast(result.getError());
        }
        // True for every message, including codes other than 1 and 2, which are ignored.
        return true;
    }

    @Override
    protected void onDestroy() {
        mHandler.destroy();
        mModel.onDestroy();
        super.onDestroy();
    }
}
