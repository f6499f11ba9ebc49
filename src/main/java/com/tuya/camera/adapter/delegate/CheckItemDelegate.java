/*
 * Renders each CheckItem as a titled row with a checkmark and position-dependent dividers, and
 * reports a tap as a request to flip the item's checked state. A click does not change the item:
 * it passes the id and the opposite of the current state to the listener. The checkmark changes
 * only when update is called again with an item whose state has changed.
 */
package com.tuya.camera.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.camera.R;
import com.tuya.camera.adapter.OnItemOperateListener;
import com.tuya.camera.adapter.item.CheckItem;
import com.tuya.camera.adapter.item.IDisplayableItem;

import java.util.List;

import unnamed.ItemViewDelegate;
import unnamed.ViewAnimationUtil;

public class CheckItemDelegate extends ItemViewDelegate<List<IDisplayableItem>> {

    LayoutInflater mInflater;
    private OnItemOperateListener mOnItemOperateListener;

    public CheckItemDelegate(Context context, OnItemOperateListener listener) {
        mInflater = LayoutInflater.from(context);
        mOnItemOperateListener = listener;
    }

    @Override
    protected boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof CheckItem;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(mInflater.inflate(R.layout.item_checkable, parent, false), mOnItemOperateListener);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> payloads) {
        ((ViewHolder)viewHolder).update((CheckItem)items.get(position));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        OnItemOperateListener mOnItemOperateListener;

        TextView mTvTitle;
        ImageView mIvChecked;
        View dividerStart,dividerMid,dividerEnd;

        //当前绑定的条目
        CheckItem mCheckItem;

        public ViewHolder(View itemView, OnItemOperateListener listener){
            super(itemView);
            mOnItemOperateListener = listener;

            dividerStart = itemView.findViewById(R.id.menu_list_divider_start);
            dividerMid = itemView.findViewById(R.id.menu_list_divider_mid);
            dividerEnd = itemView.findViewById(R.id.menu_list_divider_end);

            mTvTitle  = (TextView) itemView.findViewById(R.id.menu_list_title);
            mIvChecked = (ImageView) itemView.findViewById(R.id.iv_checked);
            // The whole row is the tap target. The null checks skip taps that arrive before any
            // item is bound or when no listener was given.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnItemOperateListener != null && mCheckItem != null){
                        // Example: a bound item with isChecked true sends onChecked(id, false).
                        mOnItemOperateListener.onChecked(mCheckItem.getId(),!mCheckItem.isChecked());
                    }
                }
            });
        }

        public void update(CheckItem titleItem) {
            mCheckItem =titleItem;

            // All three dividers are hidden first because holders are reused; without this, a
            // divider from the previous item would stay visible. A locate value outside the three
            // cases below leaves them all hidden.
            dividerStart.setVisibility(View.GONE);
            dividerMid.setVisibility(View.GONE);
            dividerEnd.setVisibility(View.GONE);

            switch (titleItem.getLocate()) {
                case START:
                    dividerStart.setVisibility(View.VISIBLE);
                    break;
                case MIDDLE:
                    dividerMid.setVisibility(View.VISIBLE);
                    break;
                // The end of a group shows both the middle and the end divider.
                case END:
                    dividerMid.setVisibility(View.VISIBLE);
                    dividerEnd.setVisibility(View.VISIBLE);
                    break;
            }

            // The checkmark follows isChecked on every bind, including a rebind after the listener
            // has changed the item.
            if (titleItem.isChecked()) {
                ViewAnimationUtil.show(mIvChecked);
            } else {
                ViewAnimationUtil.hideWithAnimation(mIvChecked);
            }

            mTvTitle.setText(titleItem.getTitle());
        }
    }
}
