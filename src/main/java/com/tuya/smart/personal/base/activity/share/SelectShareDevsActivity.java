/*
 * Shows the devices the user can share, lets the user tick them, and submits the ticked set.
 * onCreate finds the views, sets their visibility, builds the presenter and the list adapter, and
 * then asks the presenter to load devices. The presenter reports back through updateShareDevsList
 * and setShareNew. Each checkbox change goes to the presenter, and the result of hasCheckedDevs
 * enables or disables the share button. mShareFuture holds the latest "share new devices" state
 * and is sent along on submit. Subclasses override initView, showView, initPresenter and
 * backgroundView to reuse this screen.
 */
package com.tuya.smart.personal.base.activity.share;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.adapter.ShareDevsAdapter;
import com.tuya.smart.personal.base.view.share.ISelectShareDevsView;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.bean.share.ShareDevsFacadeBean;
import com.syteno.stencil.utils.RecyclerViewUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.EmptyViewUtil;
import unnamed.SelectShareDevsPresenter;
import unnamed.ViewAnimationUtil;

public class SelectShareDevsActivity extends BaseActivity implements View.OnClickListener, ISelectShareDevsView {
    private static final String TAG = "SelectShareDevsActivity";
    protected SelectShareDevsPresenter mPresenter;
    private RecyclerView mRecyclerView;
    private ShareDevsAdapter mAdapter;
    protected View mAddShare;
    protected View mShareNewUserView;
    private TextView mShareView;
    private ImageView mShareIconView;
    protected View mBackGroundView;
    /**
     * Share-new-devices flag. Only setShareNew changes it, and onClick passes it to the presenter.
     */
    private boolean mShareFuture = false;
    private View mMG60;
    private View mShareTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of the init calls matters. showView and the view helpers use fields that
        // initView sets. The adapter listener and initData use mPresenter. Adapter creation comes
        // before initData so that mAdapter exists when the presenter's list callbacks arrive.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_share_devs);
        initView();
        showView();
        initToolbar();
        initMenu();
        initPresenter();
        initAdapter();
        initData();
    }

    protected void showView() {
        setViewGone(mAddShare);
        setViewGone(mShareNewUserView);
        setViewVisible(mMG60);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the presenter from the SDK event bus so it gets no events after the screen is
        // gone.
        TuyaSdk.getEventBus().unregister(mPresenter);
    }

    protected void initView() {
        mAddShare = findViewById(R.id.fl_share_user);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_share_devs_select);
        mAddShare.setOnClickListener(this);
        mMG60 = findViewById(R.id.mg_60);
        mShareView = (TextView) findViewById(R.id.tv_share_open_new);
        mShareNewUserView = findViewById(R.id.fl_share_new_user);
        mShareNewUserView.setOnClickListener(this);
        mBackGroundView = findViewById(R.id.list_background_tip);
        mShareTextView = findViewById(R.id.tv_select_share_dev);
        mShareIconView = (ImageView) findViewById(R.id.iv_add_share_icon);
        // The share button starts disabled and grey because no device is checked yet.
        hideAddShareView();
    }

    protected void initPresenter() {
        mPresenter = new SelectShareDevsPresenter(this, this);
    }

    private void initMenu() {
        setTitle(R.string.menu_title_share);
        setDisplayHomeAsUpEnabled();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    public void updateShareDevsList(List<ShareDevsFacadeBean> shareDevsFacadeBeen) {
        // Swaps in the new list and redraws every row. The size then picks the empty or filled
        // layout.
        mAdapter.setData(shareDevsFacadeBeen);
        mAdapter.notifyDataSetChanged();
        backgroundView(shareDevsFacadeBeen.size());
        // Shows the share-with-new-user row only when the launching intent carries this flag. If
        // the flag is missing it is treated as false.
        boolean isShowAddShare = getIntent().getBooleanExtra(UserShareEditActivity.INTENT_SENT_ID, false);
        showNewShareView(isShowAddShare);
    }

    private void showNewShareView(boolean isShow) {
        if (isShow) {
            ViewAnimationUtil.show(mShareNewUserView);
        } else {
            ViewAnimationUtil.hide(mShareNewUserView);
        }
    }

    protected void backgroundView(int size) {

        // For example, size 3 shows the share button and the list label. Size 0 hides them and
        // shows the "no device" empty view.
        if (size > 0) {
            hideBackGroundView();
        } else {
            showBackGroundView();
        }
    }

    private void showBackGroundView() {
        setViewGone(mAddShare);
        setViewGone(mShareTextView);
        setViewVisible(mBackGroundView);
        // The two -1 arguments are passed through to EmptyViewUtil unchanged.
        EmptyViewUtil.setEmptyView(this, mBackGroundView, R.attr.icon_none_content4device_list, getString(R.string.ty_share_add_device_nodevice), -1, -1);
    }

    @Override
    public void updateShareDevsList() {
        // Redraws rows for data that the presenter changed in place, with no new list.
        mAdapter.notifyDataSetChanged();
    }


    protected void hideBackGroundView() {
        setViewVisible(mAddShare);
        setViewVisible(mShareTextView);
        setViewGone(mBackGroundView);
    }

    private void initData() {
        mPresenter.loadShareDevs();
    }

    private void initAdapter() {
        mAdapter = new ShareDevsAdapter(this, new ArrayList<ShareDevsFacadeBean>());
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        RecyclerViewUtils.initRecycler(mRecyclerView);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a 1-pixel gap under each row, which works as a divider.
                outRect.set(0, 0, 0, 1);
            }
        });
        mAdapter.setmListener(new ShareDevsAdapter.OnItemShareDevCheckChangedListener() {
            @Override
            public void onShareDevCheckChanged(View view, ShareDevsFacadeBean data, boolean isChecked) {
                mPresenter.updateShareDevChecked(data, isChecked);
                // The presenter checks the adapter's whole list after updating the item, so the
                // button state always follows the full checked set.
                if (mPresenter.hasCheckedDevs(mAdapter.getData())) {
                    showAddShareView();
                } else {
                    hideAddShareView();
                }
            }
        });
    }

    private void showAddShareView() {
        mAddShare.setEnabled(true);
        mShareIconView.setImageResource(R.drawable.ty_user_icon);
    }

    private void hideAddShareView() {
        mShareIconView.setImageResource(R.drawable.ty_user_icon_grey);
        mAddShare.setEnabled(false);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mAddShare.getId()) {
            // finish() only schedules the close, so the submit call below still runs with the
            // current adapter data and flag.
            finish();
            mPresenter.submitShareDevs(mAdapter.getData(), mShareFuture);
        } else if (v.getId() == R.id.fl_share_new_user) {
            // Passes the current flag, not the toggled one. The new value arrives later through
            // setShareNew.
            mPresenter.toggleShareNew(mShareFuture);
        }
    }

    @Override
    public void setShareNew(boolean shareNew) {
        mShareFuture = shareNew;
        mShareView.setText(shareNew ? R.string.open : R.string.close);
    }


    public static class DiffCallback extends DiffUtil.Callback {

        /**
         * Snapshots of the list before and after an update, which DiffUtil compares.
         */
        private final List<ShareDevsFacadeBean> mOldDatas, mNewDatas;

        public DiffCallback(List<ShareDevsFacadeBean> mOldDatas, List<ShareDevsFacadeBean> mNewDatas) {
            this.mOldDatas = mOldDatas;
            this.mNewDatas = mNewDatas;
        }

        //老数据集size
        @Override
        public int getOldListSize() {
            return mOldDatas.size();
        }

        //新数据集size
        @Override
        public int getNewListSize() {
            return mNewDatas.size();
        }


        //用户判断新旧数据 item 是否一样
        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Items count as the same entry when their getId values are equal.
            return mOldDatas.get(oldItemPosition).getId().equals(mNewDatas.get(newItemPosition).getId());
        }

        //when {@link #areItemsTheSame(int, int)} returns {@code true} for two items.
        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Contents are compared by their fastjson output. For example, two beans with the same
            // id but one differing field give different JSON strings, so DiffUtil treats the row
            // as changed.
            return JSONObject.toJSONString(mOldDatas.get(oldItemPosition)).equals(JSONObject.toJSONString(mNewDatas.get(newItemPosition)));
        }
    }

}
