package com.tuya.camera.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter holding the items; subclasses create and bind the rows of their view holder type.
 */
public abstract class CommonRecycleAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Always the adapter's own list; setItems copies into it, so later changes to the caller's
     * list do not show here.
     */
    protected List mItems = new ArrayList();

    /**
     * A null argument empties the list. This method does not notify observers of the change.
     */
    public void setItems(List items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
