/*
 * Pages a control panel into two RecyclerView grids, each filled by its own PanelControlAdapter:
 * preview at position 0 with three columns and playback at position 1 with two. A tap on a grid
 * cell reaches OnPanelListener.onFuncClick with the cell's function id through the shared
 * mOnItemClickListener. The update methods replace a page's function list and redraw it. They need
 * that page's adapter, which exists only after instantiateItem has built the page.
 */
package com.tuya.camera.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.camera.R;
import com.tuya.camera.adapter.decoration.PanelItemDecoration;
import com.tuya.camera.bean.ControlFuncBean;
import com.tuya.smart.widget.ScrollViewPager;

import java.util.List;

public class ControlBoardAdapter extends PagerAdapter {
    private Context mContext;
    private final LayoutInflater mLayoutInflater;

    public static final int MODE_MONITOR = 0;
    public static final int MODE_PLAYBACK = 1;

    private List<ControlFuncBean> mPreviewFuncList;
    private List<ControlFuncBean> mPlaybackFuncList;

    private PanelControlAdapter mPreviewadapter;
    private PanelControlAdapter mPlayBackadapter;

    /**
     * Forwards a cell click to the panel listener, with no null check, so the constructor must be
     * given a listener.
     */
    private PanelControlAdapter.OnItemClickListener mOnItemClickListener = new PanelControlAdapter.OnItemClickListener() {
        @Override
        public void onClick(String id) {
            mOnPanelListener.onFuncClick(id);
        }
    };

    /**
     * The pager whose height PanelControlAdapter uses to size the grid rows.
     */
    private ScrollViewPager mPageer;

    public ControlBoardAdapter(Context context, List<ControlFuncBean> previewFuncList, List<ControlFuncBean> playbackFuncList,
                               OnPanelListener OnPanelListener, ScrollViewPager pageer) {

        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mOnPanelListener = OnPanelListener;

        mPreviewFuncList = previewFuncList;
        mPlaybackFuncList = playbackFuncList;
        mPageer = pageer;
    }

    private OnPanelListener mOnPanelListener;

    /**
     * The inflated root is cast to RecyclerView, so layout_control_func_list must have one as its
     * root; on each page the column count and the decoration's count match, 3 and 2.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View curItem;
        curItem = mLayoutInflater.inflate(R.layout.layout_control_func_list, container, false);
        container.addView(curItem);

        RecyclerView recyclerView = (RecyclerView) curItem;
        recyclerView.setHasFixedSize(true);

        switch (position) {
            case 0:
                mPreviewadapter = new PanelControlAdapter(mContext, mOnItemClickListener, mPageer);
                recyclerView.addItemDecoration(new PanelItemDecoration(mContext, 3));
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                recyclerView.setAdapter(mPreviewadapter);
                // updateData copies the list into the adapter, so later changes to the caller's
                // list are not seen until an update method runs.
                mPreviewadapter.updateData(mPreviewFuncList);
                break;
            case 1:
                mPlayBackadapter = new PanelControlAdapter(mContext, mOnItemClickListener, mPageer);
                recyclerView.addItemDecoration(new PanelItemDecoration(mContext, 2));
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                recyclerView.setAdapter(mPlayBackadapter);
                mPlayBackadapter.updateData(mPlaybackFuncList);
                break;
        }

        return curItem;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public int getCount() {
        return 2;
    }

    /**
     * A null list leaves the grid's items as they were, because PanelControlAdapter.updateData
     * ignores null. notifyDataSetChanged is needed because updateData itself does not notify.
     */
    public void updateDataPreviewList(List<ControlFuncBean> previewFuncList) {
        mPreviewFuncList = previewFuncList;
        mPreviewadapter.updateData(mPreviewFuncList);
        mPreviewadapter.notifyDataSetChanged();
    }

    /**
     * Same as updateDataPreviewList, for the playback grid.
     */
    public void updateDataPlayBackList(List<ControlFuncBean> playbackFuncList) {
        mPlaybackFuncList = playbackFuncList;
        mPlayBackadapter.updateData(mPlaybackFuncList);
        mPlayBackadapter.notifyDataSetChanged();
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? mContext.getString(R.string.pps_preview) : mContext.getString(R.string.pps_flashback);
    }

    /**
     * Receives the id of the tapped function cell.
     */
    public interface OnPanelListener {
        void onFuncClick(String key);
    }
}
