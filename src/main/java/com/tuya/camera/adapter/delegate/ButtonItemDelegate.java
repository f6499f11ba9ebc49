/*
 * Turns each ButtonItem in the displayable-item list into a single-text-view row and reports taps
 * on it to the shared OnItemOperateListener by item id. The delegate claims positions that hold a
 * ButtonItem and builds one holder per created view. Binding only swaps the item the holder
 * reports and the text it shows.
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
import com.tuya.camera.adapter.OnItemOperateListener;
import com.tuya.camera.adapter.item.ButtonItem;
import com.tuya.camera.adapter.item.IDisplayableItem;

import java.util.List;

import unnamed.ItemViewDelegate;

public class ButtonItemDelegate extends ItemViewDelegate<List<IDisplayableItem>> {

    private LayoutInflater mInflater;
    private OnItemOperateListener mOnItemOperateListener;

    public ButtonItemDelegate(Context context, OnItemOperateListener listener) {
        mInflater = LayoutInflater.from(context);
        mOnItemOperateListener = listener;
    }

    @Override
    protected boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof ButtonItem;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The listener is handed to every holder at creation, so all rows of this type report to
        // the same listener.
        return new ViewHolder(mInflater.inflate(R.layout.item_button, parent, false), mOnItemOperateListener);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> payloads) {
        ((ViewHolder)viewHolder).update((ButtonItem)items.get(position));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        OnItemOperateListener mListener;
        TextView tvButton;
        //当前绑定的条目
        ButtonItem curItem;

        public ViewHolder(View itemView, OnItemOperateListener listener){
            super(itemView);
            mListener = listener;
            // The root view of item_button must itself be a TextView, or this cast throws.
            tvButton = (TextView) itemView;
            // The click handler reads curItem at the moment of the tap, so a recycled holder
            // reports the id of the item bound last, not the one it was created for.
            tvButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(ViewHolder.this.mListener != null){
                        ViewHolder.this.mListener.onClick(curItem.getId());
                    }
                }
            });
        }

        public void update(ButtonItem titleItem) {
            curItem =titleItem;
            tvButton.setText(titleItem.getBtText());
        }
    }
}
