/*
 * A grid of camera function buttons, three per row, in a RecyclerView. The view is built in the
 * constructor, but mPresenter exists only after initControlBoardPresenter runs. That call must
 * come before any item click, any updateUIStatus call or detaching from the window, because each
 * of these dereferences mPresenter. Clicks go from the adapter's listener to the presenter as a
 * flag string. The presenter calls back through IControlBoardView to reload the item list.
 */
package com.tuya.camera.toco.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.tuya.camera.R;
import com.tuya.camera.toco.adapter.PanelControlAdapter;
import com.tuya.camera.toco.adapter.decoration.PanelItemDecoration;
import com.tuya.camera.toco.presenter.ControlBoardPresenter;
import com.tuya.camera.toco.view.ICameraPanelView;
import com.tuya.camera.toco.view.IControlBoardView;
import com.syteno.stencil.utils.ActivityUtils;

public class ControlBoardLayout extends RelativeLayout implements IControlBoardView {

    private RecyclerView mRvController;
    private Context mContext;
    private PanelControlAdapter mAdapter;
    private ControlBoardPresenter mPresenter;
    /**
     * Passes each item's flag string to the presenter, which decides what the click does.
     */
    private PanelControlAdapter.OnItemClickListener mOnItemClickListener = new PanelControlAdapter.OnItemClickListener() {
        @Override
        public void onClick(String clickFlag) {
            mPresenter.onFuncClick(clickFlag);
        }
    };

    public ControlBoardLayout(Context context) {
        this(context, null);
    }

    public ControlBoardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ControlBoardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initControlBoardPresenter(Context context, ICameraPanelView cameraPanelView, String deviceId) {
        // Gives the presenter this view for refresh callbacks and the panel view for screen
        // actions, then loads its first item list into the adapter.
        mPresenter = new ControlBoardPresenter(context, ControlBoardLayout.this, cameraPanelView, deviceId);
        mAdapter.updateData(mPresenter.getDataPreviewList());
    }

    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_control_panel_toco, this, true);
        mRvController = (RecyclerView) findViewById(R.id.rv_controller);
        mAdapter = new PanelControlAdapter(mContext, mOnItemClickListener, this);
        // The decoration and the grid manager both get 3, so change them together if the column
        // count changes.
        mRvController.addItemDecoration(new PanelItemDecoration(mContext, 3));
        mRvController.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRvController.setAdapter(mAdapter);
    }

    @Override
    public void updateUIStatus() {
        // Reloads the presenter's current list and redraws every item.
        mAdapter.updateData(mPresenter.getDataPreviewList());
        mAdapter.notifyDataSetChanged();
    }

    public void gotoActivity(Intent intent) {
        // Casts mContext to Activity, so this layout must be created with an Activity context or
        // this throws ClassCastException.
        ActivityUtils.startActivityForResult((Activity) mContext, intent, 0, 0, false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the presenter when the view leaves the window.
        mPresenter.onDestroy();
    }
}
