/*
 * Builds a row of text tabs from a ViewPager's adapter and keeps their colours, caps and enabled
 * state in step with the pager. setViewPager must come first: it stores the pager, registers a
 * page listener that restyles the tabs on each page change, and builds the tabs.
 * notifyDataSetChanged rebuilds them after the adapter changes.
 */
package com.tuya.camera.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab per page of a ViewPager, titled with the adapter's page titles; a tap on a tab shows its
 * page while the tabs are enabled, and the current page's tab takes the selected colour.
 */
public class PagerSlidingTabStrip extends LinearLayout {

    private ViewPager mPager;
    private int mSelectedColor = 0xFF000000;
    private int mTextColor = 0xFF888888;
    private boolean mAllCaps = true;
    private boolean mViewEnabled = true;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabStyles();
            }
        });
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        removeAllViews();
        // Reads the adapter each time, so the pager must have an adapter before this is called.
        int count = mPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            // Copied to a final local so each tab's listener keeps its own index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(mPager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            tab.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked at tap time, so setViewEnabled takes effect on existing tabs without
                    // rebuilding them.
                    if (mViewEnabled) {
                        mPager.setCurrentItem(position);
                    }
                }
            });
            addView(tab);
        }
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is taken to be one of the tab TextViews built above.
            TextView tab = (TextView) getChildAt(i);
            tab.setAllCaps(mAllCaps);
            tab.setEnabled(mViewEnabled);
            // The null check lets the style setters run before setViewPager; until then every tab
            // gets the normal colour.
            tab.setTextColor(mPager != null && mPager.getCurrentItem() == i ? mSelectedColor : mTextColor);
        }
    }

    public void setSelectedColor(int color) {
        mSelectedColor = color;
        updateTabStyles();
    }

    public void setAllCaps(boolean allCaps) {
        mAllCaps = allCaps;
        updateTabStyles();
    }

    /**
     * Whether a tap on a tab switches the page.
     */
    public void setViewEnabled(boolean enabled) {
        mViewEnabled = enabled;
        updateTabStyles();
    }
}
