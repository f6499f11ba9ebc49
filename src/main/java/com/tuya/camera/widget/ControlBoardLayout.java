/*
 * Control panel built around a pager with a tab strip: page 0 is the monitor page and any other
 * page is the playback page. Setup takes three steps in order. The constructor inflates and
 * configures the pager, initControlBoardPresenter creates the presenter, and initWidget builds the
 * adapter from the two function lists, binds the tabs and locks them. Function clicks from the
 * adapter and page changes both reach one OnControlBoardListener. The presenter supplies refreshed
 * lists through updatePlayBackUIstatus and updatePreviewUIstatus, and it is destroyed when the
 * view leaves the window.
 */
package com.tuya.camera.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.tuya.camera.R;
import com.tuya.camera.activity.MotionMonitorActivity;
import com.tuya.camera.adapter.ControlBoardAdapter;
import com.tuya.camera.bean.ControlFuncBean;
import com.tuya.camera.presenter.ControlBoardPresenter;
import com.tuya.camera.view.ICameraPanelView;
import com.tuya.camera.view.IControlBoardView;
import com.tuya.smart.widget.ScrollViewPager;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.List;

public class ControlBoardLayout extends RelativeLayout implements IControlBoardView {
    private ScrollViewPager mPager;
    private Context mContext;
    private ControlBoardAdapter mAdapter;
    /**
     * Created by initControlBoardPresenter. updatePlayBackUIstatus, updatePreviewUIstatus and
     * onDetachedFromWindow all use it, so that call must come before them.
     */
    private ControlBoardPresenter mPresenter;
    private PagerSlidingTabStrip mSlidingTab;
    private OnControlBoardListener mOnControlBoardListener;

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

    public void initControlBoardPresenter(Context context, ICameraPanelView cameraUIView, String devId) {
        mPresenter = new ControlBoardPresenter(context, this, cameraUIView, devId);
    }

    private void setOnControlPanelListener(OnControlBoardListener onControlBoardListener) {
        this.mOnControlBoardListener = onControlBoardListener;
    }

    @Override
    public void initWidget(List<ControlFuncBean> monitorList, List<ControlFuncBean> playBackList, OnControlBoardListener onControlBoardListener) {
        setOnControlPanelListener(onControlBoardListener);

        // The adapter's function clicks go through this wrapper, which drops them while no board
        // listener is set.
        mAdapter = new ControlBoardAdapter(getContext(), monitorList, playBackList, new ControlBoardAdapter.OnPanelListener() {

            @Override
            public void onFuncClick(String funcName) {
                if (mOnControlBoardListener != null)
                    mOnControlBoardListener.onFuncClick(funcName);
            }

        }, mPager);

        mPager.setAdapter(mAdapter);
        mSlidingTab = (PagerSlidingTabStrip) findViewById(R.id.pager_sliding_tab);
        mSlidingTab.setViewPager(mPager);
        mSlidingTab.setSelectedColor(Color.BLACK);
        mSlidingTab.setAllCaps(false);
        // The tabs and the pager stay locked until the live view has started.
        lockedPageTab(true);
    }

    private void initView(Context context) {
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_control_panel, this, true);
        mPager = (ScrollViewPager) findViewById(R.id.pager);
        // Unlocked here, then locked again when initWidget calls lockedPageTab(true). The
        // offscreen limit of 2 keeps up to two pages on each side of the current one alive.
        mPager.setLocked(false);
        mPager.setOffscreenPageLimit(2);
        mPager.setCurrentItem(0);

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 reports the monitor page and every other position reports the
                // playback page. The listener read here is the one set by initWidget.
                if (position == 0) {
                    mOnControlBoardListener.onMonitorPageSelected();
                } else {
                    mOnControlBoardListener.onPlaybackPageSelected();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void shift2MoniterMode() {
        // Moves only when another page is showing. A move reaches onPageSelected and, through it,
        // the board listener.
        if (mPager.getCurrentItem() != 0) {
            mPager.setCurrentItem(0);
        }
    }

    @Override
    public void shift2PlayBackMode() {
        if (mPager.getCurrentItem() != 1) {
            mPager.setCurrentItem(1);
        }
    }

    @Override
    public void gotoMonitionMonitorActivity(String devId) {
        gotoActivity(MotionMonitorActivity.getGotoMovementCheckActivityIntent(devId, mContext));
    }

    public void gotoActivity(Intent intent) {
        // mContext is cast to Activity, so this view must be created with an Activity context.
        ActivityUtils.startActivityForResult((Activity) mContext, intent, 0, 0, false);
    }

    @Override
    public void lockedPageTab(boolean isLock) {
        // Locks the tab strip and the pager together. mSlidingTab is set only in initWidget, so
        // this needs initWidget to have run.
        mSlidingTab.setViewEnabled(!isLock);
        mPager.setLocked(isLock);
    }

    @Override
    public void updatePlayBackUIstatus() {
        mAdapter.updateDataPlayBackList(mPresenter.getPlaybackDataList());
    }

    @Override
    public void updatePreviewUIstatus() {
        mAdapter.updateDataPreviewList(mPresenter.getDataPreviewList());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mPresenter.onDestroy();
    }

    /**
     * Extends the adapter's panel listener so that one object receives both function clicks and
     * page selections.
     */
    public interface OnControlBoardListener extends ControlBoardAdapter.OnPanelListener {
        void onMonitorPageSelected();

        void onPlaybackPageSelected();
    }
}
