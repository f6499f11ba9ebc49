/*
 * Builds a toolbar row by inflating three layouts into itself in order: a left arrow, a title and
 * a right arrow, each replaceable through a styled attribute with a built-in default. Every other
 * method reaches them by child index 0, 1 and 2, so the rest of the class relies on that order and
 * count.
 */
package com.tuya.camera.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.camera.R;

public class ToolBarTitleView extends LinearLayout {
    public ToolBarTitleView(Context context) {
        this(context, null);
    }

    public ToolBarTitleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private int mIvleftArrow;
    private int mIvRightArrow;
    private int mTvTitle;

    public ToolBarTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.ToolBarTitleView, 0, 0);
        // getResourceId falls back to the bundled layout when the attribute is absent; each
        // inflate attaches to this view and appends one child.
        mIvleftArrow = ta.getResourceId(R.styleable.ToolBarTitleView_IvleftArrow, R.layout.toolbar_left_arrow);
        mTvTitle = ta.getResourceId(R.styleable.ToolBarTitleView_TvTitle, R.layout.toolbar_title_view);
        mIvRightArrow = ta.getResourceId(R.styleable.ToolBarTitleView_IvRightArrow, R.layout.toolbar_right_arrow);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(mIvleftArrow, this, true);
        inflater.inflate(mTvTitle, this, true);
        inflater.inflate(mIvRightArrow, this, true);
        ta.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Hides every child except the last; with only the three inflated children that leaves the
        // right arrow visible until showTitleView or showAllView runs.
        for (int i = 0; i < getChildCount() - 1; i++) {
            getChildAt(i).setVisibility(GONE);
        }
    }

    public void setTitleView(String title) {
        // The cast means the title layout's root must be a TextView.
        TextView childAt = (TextView) getChildAt(1);
        childAt.setText(title);
    }

    public void showTitleView() {
        getChildAt(0).setVisibility(GONE);
        getChildAt(2).setVisibility(GONE);
        getChildAt(1).setVisibility(VISIBLE);
    }

    public void showAllView() {
        getChildAt(0).setVisibility(VISIBLE);
        getChildAt(2).setVisibility(VISIBLE);
        getChildAt(1).setVisibility(VISIBLE);
    }

    public void setOnLeftArrowClickListener(View.OnClickListener clickListener) {
        getChildAt(0).setOnClickListener(clickListener);
    }

    public void setOnRightArrowClickListener(View.OnClickListener clickListener) {
        getChildAt(2).setOnClickListener(clickListener);
    }
}
