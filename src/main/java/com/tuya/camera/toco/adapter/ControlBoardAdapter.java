/*
 * Builds a two-page pager of control tiles: page 0 (monitor) in a 3-column grid and page 1
 * (playback) in a 2-column grid. Each page is a RecyclerView with its own PanelControlAdapter,
 * created when the pager instantiates that page. Every tile click reaches the caller's
 * OnPanelListener with the tile id. The update methods push new lists into the inner adapters, so
 * they need the matching page to have been instantiated first.
 */
package com.tuya.camera.toco.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.camera.R;
import com.tuya.camera.toco.adapter.decoration.PanelItemDecoration;
import com.tuya.camera.bean.ControlFuncBean;
import com.tuya.smart.widget.ScrollViewPager;

import java.util.List;

public class ControlBoardAdapter extends PagerAdapter {
    public static final int MODE_MONITOR = 0;//监控模式
    public static final int MODE_PLAYBACK = 1;//回放模式

    private final LayoutInflater mLayoutInflater;
    private List<ControlFuncBean> mPreviewFuncList;
    private List<ControlFuncBean> mPlaybackFuncList;
    private PanelControlAdapter mPreviewadapter;
    private PanelControlAdapter mPlayBackadapter;
    private OnPanelListener mOnPanelListener;
    private Context mContext;
    /**
     * Passed to each inner adapter, which sizes tiles from this pager's height.
     */
    private ScrollViewPager mPageer;

    /**
     * One listener, shared by both pages, that forwards tile ids to the panel listener.
     */
    private PanelControlAdapter.OnItemClickListener mOnItemClickListener = new PanelControlAdapter.OnItemClickListener() {
        @Override
        public void onClick(String id) {
            mOnPanelListener.onFuncClick(id);
        }
    };


    public ControlBoardAdapter(Context context, List<ControlFuncBean> previewList, List<ControlFuncBean> playbackList, OnPanelListener l, ScrollViewPager pager) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mOnPanelListener = l;
        mPreviewFuncList = previewList;
        mPlaybackFuncList = playbackList;
        mPageer = pager;
    }


    @Override
    public int getCount() {
        // Fixed at two pages, matching MODE_MONITOR and MODE_PLAYBACK.
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view is itself the key returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Inflated without attaching and then added by hand; the layout's root must be a
        // RecyclerView for the cast below.
        View curItem = mLayoutInflater.inflate(R.layout.layout_control_func_list, container, false);
        container.addView(curItem);
        RecyclerView recyclerView = (RecyclerView) curItem;
        recyclerView.setHasFixedSize(true);

        // Positions equal the mode constants; any other position gets an empty list with no
        // adapter.
        switch (position) {
            case MODE_MONITOR:
                // A fresh adapter each time the page is instantiated replaces the field, so the
                // update methods act on the newest page.
                mPreviewadapter = new PanelControlAdapter(mContext, mOnItemClickListener, mPageer);
                recyclerView.addItemDecoration(new PanelItemDecoration(mContext, 3));
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                recyclerView.setAdapter(mPreviewadapter);
                mPreviewadapter.updateData(mPreviewFuncList);
                break;
            case MODE_PLAYBACK:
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

    /**
     * Page 0 must have been instantiated, because the inner adapter is only created then.
     */
    public void updateDataPreviewList(List<ControlFuncBean> previewFuncList) {
        this.mPreviewFuncList = previewFuncList;
        mPreviewadapter.updateData(mPreviewFuncList);
        mPreviewadapter.notifyDataSetChanged();
    }

    public void updateDataPlayBackList(List<ControlFuncBean> playbackFuncList) {
        this.mPlaybackFuncList = playbackFuncList;
        mPlayBackadapter.updateData(mPlaybackFuncList);
        mPlayBackadapter.notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Position 0 gets the preview title; every other position gets the flashback title.
        return position == 0 ? mContext.getString(R.string.pps_preview) : mContext.getString(R.string.pps_flashback);
    }

    public interface OnPanelListener {
        void onFuncClick(String id);
    }
}
