/*
 * Reserves room around each list item and paints its side lines into that room. For every item,
 * getItemOffsets and onDraw ask the subclass's getDivider with the adapter position and the
 * adapter's item count. getItemOffsets then pads each present side by the line's width, and onDraw
 * fills a rectangle of the same width just outside the child's margins, shortened by the line's
 * start and end paddings. Both passes read the same answer, so getDivider must return the same
 * divider for the same arguments, or lines will overlap the item. One Paint is shared by every
 * rectangle and takes each line's color just before it is drawn.
 */
package com.tuya.camera.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item decoration whose lines per item come from getDivider: each side takes its line's width as
 * offset and the line is drawn there.
 */
public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Used only to turn dp widths and paddings into pixels.
     */
    private final Context mContext;
    private final Paint mPaint;

    public Y_DividerItemDecoration(Context context) {
        mContext = context;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // With no adapter the count is 0, which getDivider still receives, for example to tell
        // whether a position is the last one.
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // A child that is being removed can report RecyclerView.NO_POSITION (-1), and that
            // value reaches getDivider unchanged.
            int position = parent.getChildAdapterPosition(child);
            Y_Divider divider = getDivider(position, itemCount);
            if (divider == null) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The box is widened by the margins, so the line sits in the space reserved by
            // getItemOffsets rather than over the margin or the item.
            int left = child.getLeft() - params.leftMargin;
            int top = child.getTop() - params.topMargin;
            int right = child.getRight() + params.rightMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            Y_Divider.Y_SideLine line = divider.leftSideLine;
            if (line.isHave) {
                int w = px(line.widthDp);
                // The left line fills the strip from left - w to left and is trimmed at both ends
                // by the paddings; for example, with top 100, bottom 200 and paddings of 10 and 20
                // px, it runs from 110 to 180.
                draw(c, line, left - w, top + px(line.startPaddingDp), left, bottom - px(line.endPaddingDp));
            }
            line = divider.topSideLine;
            if (line.isHave) {
                int w = px(line.widthDp);
                // Horizontal lines span only from left to right and vertical ones only from top to
                // bottom, so the corner squares outside the box stay unpainted.
                draw(c, line, left + px(line.startPaddingDp), top - w, right - px(line.endPaddingDp), top);
            }
            line = divider.rightSideLine;
            if (line.isHave) {
                int w = px(line.widthDp);
                draw(c, line, right, top + px(line.startPaddingDp), right + w, bottom - px(line.endPaddingDp));
            }
            line = divider.bottomSideLine;
            if (line.isHave) {
                int w = px(line.widthDp);
                draw(c, line, left + px(line.startPaddingDp), bottom, right - px(line.endPaddingDp), bottom + w);
            }
        }
    }

    private void draw(Canvas c, Y_Divider.Y_SideLine line, int left, int top, int right, int bottom) {
        mPaint.setColor(line.color);
        c.drawRect(left, top, right, bottom, mPaint);
    }

    /**
     * A zero or negative dp gives 0 px without calling the converter, so that side reserves no
     * space and draws an empty rectangle.
     */
    private int px(float dp) {
        return dp <= 0 ? 0 : Dp2Px.convert(mContext, dp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // The offsets must match what onDraw paints for the same position.
        Y_Divider divider = getDivider(parent.getChildAdapterPosition(view), itemCount);
        if (divider == null) {
            // A null divider means no padding on any side.
            outRect.set(0, 0, 0, 0);
            return;
        }
        outRect.set(divider.leftSideLine.isHave ? px(divider.leftSideLine.widthDp) : 0,
                divider.topSideLine.isHave ? px(divider.topSideLine.widthDp) : 0,
                divider.rightSideLine.isHave ? px(divider.rightSideLine.widthDp) : 0,
                divider.bottomSideLine.isHave ? px(divider.bottomSideLine.widthDp) : 0);
    }

    /**
     * Called for every visible child on each layout and draw pass, so it should be cheap and
     * return consistent answers.
     */
    public abstract @Nullable Y_Divider getDivider(int itemPosition, int itemCount);
}
