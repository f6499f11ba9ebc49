/*
 * Turns the scene extra back into a SceneReqBean, builds the execute model and lists its
 * per-action wrappers. It then asks the server to run the scene by id and arms a single timeout
 * message. Progress comes in through the handler: per-item updates by index, and one timeout check
 * that refreshes the whole list if anything changed.
 */
package com.tuya.smart.scene.base.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.adapter.SceneExecuteAdapter;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.bean.SceneReqBean;

import unnamed.SceneBusiness;
import unnamed.SceneExecuteModel;

/**
 * Runs the scene of "scene_data" and lists its actions: each one its device confirms is marked
 * (909, the action's index in arg1); after the timeout the others still waiting show as timed out.
 */
public class SceneExecuteActivity extends BaseActivity implements Handler.Callback {

    /**
     * This local code for the delayed timeout must differ from the model's codes, such as 909,
     * that share this handler.
     */
    private static final int MSG_TIMEOUT = 1;
    // The same wait as the home's one-tap run (SceneExecuteModel2).
    private static final long EXECUTE_TIMEOUT = 10000L;

    private SafeHandler mHandler;
    private SceneExecuteModel mModel;
    private SceneExecuteAdapter mAdapter;
    private SceneBusiness mBusiness;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_list);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        SceneReqBean scene = JSON.parseObject(getIntent().getStringExtra(SceneEditActivity.EXTRA_SCENE_DATA), SceneReqBean.class);
        mHandler = new SafeHandler(this, this);
        mModel = new SceneExecuteModel(this, mHandler, scene);
        setTitle(mModel.getSceneName());
        mAdapter = new SceneExecuteAdapter(this);
        // The adapter shows the wrappers in model order, so the index a 909 message carries in
        // arg1 is an adapter position.
        mAdapter.updateData(mModel.getExecuteWrappers());
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_common_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mBusiness = new SceneBusiness();
        // Only failure is acted on here, as a toast with the server's message. Per-action
        // confirmations arrive as the model's 909 messages, not through this callback.
        mBusiness.executeSceneById(scene.getId(), new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                showToast(response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
            }
        });
        // Posted once. After 10 seconds checkTimeout runs, and a false result skips the full
        // redraw.
        mHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, EXECUTE_TIMEOUT);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 909:
                // Only the one row at arg1 is rebound.
                mAdapter.notifyItemChanged(msg.arg1);
                break;
            case MSG_TIMEOUT:
                if (mModel.checkTimeout()) {
                    mAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        mHandler.destroy();
        mBusiness.onDestroy();
        mModel.onDestroy();
        super.onDestroy();
    }
}
