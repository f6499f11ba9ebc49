/*
 * Wires SceneListModel to a SceneAdapter through a SafeHandler. The model posts list, error and
 * delete results, and the activity reacts by reloading rows, toasting errors, or broadcasting the
 * deletion and requesting the list again. Row callbacks turn the chosen scene into JSON and pass
 * it as the scene extra to the execute or edit screen.
 */
package com.tuya.smart.scene.base.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.adapter.SceneAdapter;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.utils.DialogUtil;
import com.syteno.stencil.bean.SceneReqBean;
import com.syteno.stencil.event.type.SceneListModifyEventModel;
import com.syteno.stencil.base.activity.BaseActivity;

import unnamed.SceneDisplayBean;
import unnamed.SceneListModel;

/**
 * The scene list (home menu "Scenes"): SceneListModel's scenes in SceneAdapter's rows. Run opens the
 * execute progress, a row the scene's edit data, a long press deletes the scene after a confirm (the
 * home's one-tap row hears of it on the event bus), the toolbar "+" the scene templates.
 */
public class SceneListActivity extends BaseActivity implements Handler.Callback, SceneAdapter.OnSceneOperateListener {

    private SafeHandler mHandler;
    private SceneListModel mModel;
    private SceneAdapter mAdapter;
    /**
     * The scene confirmed for deletion is kept until the delete result arrives, so it can be sent
     * on the event bus.
     */
    private SceneReqBean mDeletingScene;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_list);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.menu_title_scenes);
        setMenu(R.menu.scene_add_menu, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                startActivity(new Intent(SceneListActivity.this, SceneTemplatesActivity.class));
                return true;
            }
        });
        mHandler = new SafeHandler(this, this);
        mModel = new SceneListModel(this, mHandler);
        mAdapter = new SceneAdapter(this);
        mAdapter.setOnSceneOperateListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_common_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // The first load starts once the adapter and listener are set, so code 1235 always has an
        // adapter to fill.
        mModel.requestSceneList();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1235:
                // 1235 means the list loaded, so the adapter takes the model's current list and
                // redraws fully.
                mAdapter.updateData(mModel.getSceneMenuList());
                mAdapter.notifyDataSetChanged();
                break;
            case 1234:
                showToast(((Result) msg.obj).getError());
                break;
            case 1236:
                // 1236 carries a Result only on failure, and any other object, null included,
                // counts as success.
                if (msg.obj instanceof Result) {
                    showToast(((Result) msg.obj).getError());
                } else {
                    // The event carries the deleted scene to bus listeners such as
                    // HomeScenePresenter. This list is then fetched again instead of being edited
                    // locally.
                    TuyaSdk.getEventBus().post(new SceneListModifyEventModel(2, mDeletingScene));
                    mModel.requestSceneList();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onSceneExecute(SceneDisplayBean bean) {
        // Both row actions send the full SceneReqBean as JSON under the scene extra, and
        // SceneExecuteActivity parses it back, so its fields must survive the fastjson round trip.
        startActivity(new Intent(this, SceneExecuteActivity.class)
                .putExtra(SceneEditActivity.EXTRA_SCENE_DATA, JSON.toJSONString(mModel.getScene(bean))));
    }

    @Override
    public void onSceneItemClick(SceneDisplayBean bean) {
        startActivity(new Intent(this, SceneEditActivity.class)
                .putExtra(SceneEditActivity.EXTRA_SCENE_DATA, JSON.toJSONString(mModel.getScene(bean))));
    }

    @Override
    public void onSceneItemLongClick(final SceneDisplayBean bean) {
        DialogUtil.b(this, getString(R.string.ty_scene_delete_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button deletes. mDeletingScene is set before deleteScene so it
                // is in place when 1236 arrives.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    mDeletingScene = mModel.getScene(bean);
                    mModel.deleteScene(bean);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        mHandler.destroy();
        mModel.onDestroy();
        super.onDestroy();
    }
}
