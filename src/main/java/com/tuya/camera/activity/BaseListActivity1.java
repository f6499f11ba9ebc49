/*
 * Variant list base that, unlike BaseListActivity, neither tracks a device id nor registers with
 * CameraConstant. onCreate inflates the subclass or default layout, keeps it in mView, sets the
 * title from getActivityTitle, and builds a vertical RecyclerView. The adapter comes from the
 * subclass's setAdapter, and a divider is added only when isDivid returns true. Rows are replaced
 * through updateSettingList.
 */
package com.tuya.camera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.tuya.camera.R;
import com.tuya.camera.adapter.CommonRecycleAdapter;
import com.tuya.camera.adapter.OnItemOperateListener1;
import com.tuya.camera.view.IBaseListView;
import com.tuya.camera.widget.SimpleDividerDecoration;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.List;

public abstract class BaseListActivity1 extends BaseActivity implements OnItemOperateListener1, IBaseListView {
    private final static String TAG = BaseListActivity1.class.getSimpleName();
    protected CommonRecycleAdapter mAdapter;
    protected View mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int contentViewId = getContentViewId();
        if (contentViewId == -1) {
            contentViewId = R.layout.activity_base_list;
        }
        // The layout is inflated with no parent and kept in mView, so subclasses can look up views
        // through it.
        mView = LayoutInflater.from(this).inflate(contentViewId, null);
        setContentView(mView);
        initTitleBar();
        initView();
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

    private void initView() {
        // setAdapter and isDivid are called during super.onCreate. Fields that a subclass assigns
        // after super.onCreate returns still hold their defaults when these run.
        mAdapter = setAdapter();
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv_common_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);
        if (isDivid()) {
            RecyclerView.ItemDecoration dividerDecoration = new SimpleDividerDecoration(this, LinearLayoutManager.VERTICAL);
            rv.addItemDecoration(dividerDecoration);
        }
        rv.setAdapter(mAdapter);
    }

    public abstract boolean isDivid();

    /**
     * 设置Adapter
     */
    abstract CommonRecycleAdapter setAdapter();


    @Override
    protected String getPageName() {
        return TAG;
    }

    abstract String getActivityTitle();

    @Override
    public void updateSettingList(List menuBeanList) {
        mAdapter.setItems(menuBeanList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void gotoActivity(Intent intent) {
        ActivityUtils.startActivityForResult(this, intent,0,0,false);
    }

}
