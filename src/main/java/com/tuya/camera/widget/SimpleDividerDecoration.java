package com.tuya.camera.widget;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * A one-line divider between the rows of a list.
 */
public class SimpleDividerDecoration extends DividerItemDecoration {

    /**
     * Orientation is DividerItemDecoration.HORIZONTAL or VERTICAL, as the parent class takes it.
     */
    public SimpleDividerDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
