/*
 * Shows each TitleItem as plain text. The delegate claims positions that hold a TitleItem and
 * inflates item_title, and binding copies the item's title into the view. This delegate registers
 * no click listener and takes no listener.
 */
package com.tuya.camera.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.camera.R;
import com.tuya.camera.adapter.item.IDisplayableItem;
import com.tuya.camera.adapter.item.TitleItem;

import java.util.List;

import unnamed.ItemViewDelegate;

public class TitleItemDelegate extends ItemViewDelegate<List<IDisplayableItem>> {

    private LayoutInflater mInflater;

    public TitleItemDelegate(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    protected boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof TitleItem;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(mInflater.inflate(R.layout.item_title, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> payloads) {
        ((ViewHolder)viewHolder).update((TitleItem)items.get(position));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            // The root of item_title must itself be a TextView, or this cast throws.
            tvTitle = (TextView) itemView;
        }

        public void update(TitleItem titleItem) {
            // Only the text is changed on each bind; no other property of the view is touched.
            tvTitle.setText(titleItem.getTitle());
        }
    }
}
