/*
 * Door-bell ring settings screen. It shows either the ring list or, when no ring is matched, a
 * notice with a match button. onCreate sets the layout, wires the views, sets up the toolbar, and
 * only then creates the presenter with the mDevId resolved by BaseCameraActivity. The presenter
 * switches between the two states through showNoMatchRingView and showMatchRingView and fills the
 * list through updateSettingList. Item clicks, checks, progress changes and the match button all
 * go back to the presenter.
 */
package com.tuya.camera.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.tuya.camera.R;
import com.tuya.camera.adapter.CameraSettingCommonRecycleAdapter;
import com.tuya.camera.adapter.OnItemOperateListener;
import com.tuya.camera.adapter.item.IDisplayableItem;
import com.tuya.camera.presenter.CameraDoorBellRingPresenter;
import com.tuya.camera.view.ICameraDoorBellRingView;
import com.tuya.camera.widget.DrawableTextView;

import java.util.List;

/**
 * 门铃铃声设置界面
 */

public class CameraDoorBellRingActivity extends BaseCameraActivity implements View.OnClickListener, OnItemOperateListener,
        ICameraDoorBellRingView {
    private static final String TAG = "CameraDoorBellRingActivity";
    protected CameraSettingCommonRecycleAdapter mAdapter;
    private CameraDoorBellRingPresenter mPresenter;
    private Button mBtnMatchRing;
    private DrawableTextView mDtvNoRingView;
    private RecyclerView mRvRing;
    /**
     * Puts the id under extra_camera_uuid, the key BaseCameraActivity reads when resolving mDevId.
     */
    public static Intent gotoCameraDoorBellRingActivity(String devid, Context context) {
        Intent intent = new Intent(context, CameraDoorBellRingActivity.class);
        intent.putExtra("extra_camera_uuid", devid);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_door_bell_ring);
        initView();
        initToolbar();
        // The presenter is created last, so the views and adapter already exist if it calls back
        // into this screen.
        initPresent();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setTitle(R.string.ipc_settings_ring);
        setDisplayHomeAsUpEnabled();
    }

    private void initPresent() {
        mPresenter = new CameraDoorBellRingPresenter(this, mDevId, this);
    }

    private void initView() {
        mAdapter = new CameraSettingCommonRecycleAdapter(this, this);
        mBtnMatchRing = (Button) findViewById(R.id.btn_do_match_ring);
        mDtvNoRingView = (DrawableTextView) findViewById(R.id.dtv_ring_not_exist);
        mRvRing = (RecyclerView) findViewById(R.id.rv_ring);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvRing.setLayoutManager(manager);
        mRvRing.setAdapter(mAdapter);
        // The match button starts with no listener. Only showNoMatchRingView attaches one, so the
        // button has no click action until the no-ring state is shown.
        mBtnMatchRing.setOnClickListener(null);
    }

    @Override
    public void showNoMatchRingView() {
        mRvRing.setVisibility(View.GONE);
        mBtnMatchRing.setVisibility(View.VISIBLE);
        mDtvNoRingView.setVisibility(View.VISIBLE);
        // The listener is attached together with the button's visibility and is removed again in
        // showMatchRingView.
        mBtnMatchRing.setOnClickListener(this);
    }

    @Override
    public void showMatchRingView() {
        mBtnMatchRing.setVisibility(View.GONE);
        mBtnMatchRing.setOnClickListener(null);
        mDtvNoRingView.setVisibility(View.GONE);
        mRvRing.setVisibility(View.VISIBLE);
    }

    /**
     * Adapter item clicks arrive here by id. The other onClick overload handles view clicks from
     * the match button.
     */
    @Override
    public void onClick(String id) {
        mPresenter.onClicked(id);
    }

    @Override
    public void onSwitched(String id, boolean isOpen) {

    }

    @Override
    public void onChecked(String id, boolean isChecked) {
        mPresenter.onChecked(id, isChecked);
    }

    @Override
    public void onProgressChanged(String id, int res) {
        mPresenter.onProgressChanged(id, res);
    }

    /**
     * Only the match button is handled. Any other view id is ignored.
     */
    @Override
    public void onClick(View v) {
        if (R.id.btn_do_match_ring == v.getId()) {
            mPresenter.addRing();
        }
    }

    @Override
    public void updateSettingList(List<IDisplayableItem> menuBeanList) {
        mAdapter.setItems(menuBeanList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
