package com.syteno.stencil.utils;

import android.support.v7.widget.RecyclerView;

/**
 * Common settings of the app's lists.
 */
public class RecyclerViewUtils {

    public static void initRecycler(RecyclerView recyclerView) {
        // Item changes must not change the list's own size for this to hold.
        recyclerView.setHasFixedSize(true);
        // No item animator, so changes redraw in place without animation.
        recyclerView.setItemAnimator(null);
    }
}
