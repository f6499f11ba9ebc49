/*
 * Base for camera settings screens that show a single vertical list. onCreate restores the device
 * id, registers with CameraConstant, sets the layout, resolves the device id from the intent, and
 * then builds the toolbar and a RecyclerView backed by CameraSettingCommonRecycleAdapter.
 * Subclasses supply the title and receive item events as the adapter's OnItemOperateListener. Rows
 * arrive through updateSettingList, and gotoActivity starts other screens for a result.
 */
package com.tuya.camera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.tuya.camera.R;
import com.tuya.camera.adapter.CameraSettingCommonRecycleAdapter;
import com.tuya.camera.adapter.OnItemOperateListener;
import com.tuya.camera.adapter.item.IDisplayableItem;
import com.tuya.camera.utils.CameraConstant;
import com.tuya.camera.view.IBaseListView;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.List;

public abstract class BaseListActivity extends BaseActivity implements OnItemOperateListener, IBaseListView {

    protected RecyclerView rv;
    protected CameraSettingCommonRecycleAdapter mAdapter;

    protected String mDevId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mDevId = savedInstanceState.getString("devId");
        }
        // A return of -1 selects the default list layout. Any replacement layout must still
        // contain rv_common_list, because initView looks it up.
        int contentViewId = getContentViewId();
        if (contentViewId == -1) {
            contentViewId = R.layout.activity_base_list;
        }
        CameraConstant.attachActivity(this);
        // The layout must be set before initView, which finds the RecyclerView in it. mDevId is
        // resolved before any subclass code after super.onCreate runs.
        setContentView(contentViewId);
        checkDevId();
        initTitleBar();
        initView();
    }

    private void checkDevId() {
        Intent intent = getIntent();
        if (mDevId == null && intent == null) {
            CameraConstant.finishCamera();
            finish();
        } else if (mDevId == null && intent.getStringExtra("extra_camera_uuid") == null) {
            CameraConstant.finishCamera();
        } else if (intent.getStringExtra("extra_camera_uuid") != null) {
            mDevId = intent.getStringExtra("extra_camera_uuid");
        }
    }

    /**
     * 获取contentViewId，-1表示使用默认布局
     */
    protected int getContentViewId() {
        return -1;
    }

    private void initTitleBar() {
        initToolbar();
        setTitle(getActivityTitle());
        setDisplayHomeAsUpEnabled();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        CameraConstant.detachActivity(this);
    }

    private void initView() {
        // The activity is passed as both the context and the listener, so item clicks, switches
        // and checks reach the subclass's OnItemOperateListener methods.
        mAdapter = new CameraSettingCommonRecycleAdapter(this, this);
        rv = (RecyclerView) findViewById(R.id.rv_common_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);
        rv.setAdapter(mAdapter);
    }

    @Override
    protected String getPageName() {
        return "BaseListActivity";
    }

    abstract String getActivityTitle();

    @Override
    public void onProgressChanged(String id, int progress) {

    }

    @Override
    public void updateSettingList(List<IDisplayableItem> menuBeanList) {
        // Replaces the adapter's rows and redraws the whole list rather than individual items.
        mAdapter.setItems(menuBeanList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void gotoActivity(Intent intent) {
        // Every screen is started with request code 0, so results cannot be told apart by code.
        ActivityUtils.startActivityForResult(this, intent,0,0,false);

    }
}
