/*
 * Fills an in-memory row list from SceneListModel2 when the handler gets code 1, and toasts the
 * error Result on code 2. Clicks on title rows do nothing. Other rows open SceneEditActivity,
 * passing the row's SceneReqBean as JSON when it has one, which the edit screen uses to choose a
 * loaded or blank model.
 */
package com.tuya.smart.scene.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.scene.R;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.bean.scene.SceneTaskViewBean;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.SceneListModel2;
import unnamed.SceneTaskItemDelegate;
import unnamed.SceneTitleItemDelegate;

/**
 * The scene templates (the scene list's "+"): SceneListModel2's rows in order, drawn by the two item
 * delegates. A scene row opens its edit data, the custom scene row a blank scene.
 */
public class SceneTemplatesActivity extends BaseActivity implements Handler.Callback {

    /**
     * Rows are kept in adapter order, and the click handler indexes them by adapter position, so
     * this list must mirror what the adapter shows.
     */
    private final List<SceneTaskViewBean> mRows = new ArrayList<>();
    private SafeHandler mHandler;
    private SceneListModel2 mModel;
    private MultiItemTypeAdapter<SceneTaskViewBean> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_list);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.ty_scene_templates);
        mHandler = new SafeHandler(this, this);
        mModel = new SceneListModel2(this, mHandler);
        mAdapter = new MultiItemTypeAdapter<>(this, mRows);
        mAdapter.addItemViewDelegate(new SceneTaskItemDelegate());
        mAdapter.addItemViewDelegate(new SceneTitleItemDelegate());
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                SceneTaskViewBean row = mRows.get(position);
                // Title rows are headers only.
                if (row.isTaskTitle()) {
                    return;
                }
                Intent intent = new Intent(SceneTemplatesActivity.this, SceneEditActivity.class);
                // A row with no scene bean is the custom row: the intent goes out without the
                // extra, and SceneEditActivity builds a blank scene.
                if (row.getSceneReqBean() != null) {
                    intent.putExtra(SceneEditActivity.EXTRA_SCENE_DATA, JSON.toJSONString(row.getSceneReqBean()));
                }
                startActivity(intent);
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_common_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // Loading starts after the adapter is attached, so code 1 can redraw straight away.
        mModel.loadScenes();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The list is cleared and refilled in place, not replaced, so the list the click
                // handler reads stays the one this adapter was built with.
                mRows.clear();
                mRows.addAll(mModel.getSceneTaskViews());
                mAdapter.notifyDataSetChanged();
                break;
            case 2:
                // Code 2's obj must be a Result.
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
