/*
 * Renders each SwitchItem as a titled row with a toggle and position-dependent dividers, and
 * reports user toggles to the listener with the item id and the new state. Binding sets the toggle
 * without raising the change event, so only real user changes reach onSwitched. The item is not
 * updated here, so its isOpen value stays as it was until the caller changes it and rebinds.
 */
package com.tuya.camera.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.tuya.camera.R;
import com.tuya.camera.adapter.OnItemOperateListener;
import com.tuya.camera.adapter.item.IDisplayableItem;
import com.tuya.camera.adapter.item.SwitchItem;

import java.util.List;

import unnamed.ItemViewDelegate;

public class SwitchItemDelegate extends ItemViewDelegate<List<IDisplayableItem>> {

    LayoutInflater mInflater;
    private OnItemOperateListener mOnItemOperateListener;

    public SwitchItemDelegate(Context context, OnItemOperateListener listener) {
        mInflater = LayoutInflater.from(context);
        mOnItemOperateListener = listener;
    }

    @Override
    protected boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof SwitchItem;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(mInflater.inflate(R.layout.item_switch, parent, false), mOnItemOperateListener);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> payloads) {
        ((ViewHolder)viewHolder).update((SwitchItem)items.get(position));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        OnItemOperateListener mOnItemOperateListener;

        TextView mTvTitle;
        SwitchButton mSwitchButton;
        View dividerStart,dividerMid,dividerEnd;

        //当前绑定的条目
        SwitchItem mSwitchItem;

        public ViewHolder(View itemView, OnItemOperateListener listener){
            super(itemView);
            mOnItemOperateListener = listener;

            dividerStart = itemView.findViewById(R.id.menu_list_divider_start);
            dividerMid = itemView.findViewById(R.id.menu_list_divider_mid);
            dividerEnd = itemView.findViewById(R.id.menu_list_divider_end);

            mTvTitle  = (TextView) itemView.findViewById(R.id.menu_list_title);
            mSwitchButton = (SwitchButton) itemView.findViewById(R.id.sb_switch);
            // The listener is attached once per holder and reads mSwitchItem when the toggle
            // changes, so it reports the item bound at that moment. It stays silent before the
            // first bind or when no listener was given.
            mSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(mOnItemOperateListener != null && mSwitchItem != null){
                        mOnItemOperateListener.onSwitched(mSwitchItem.getId(), isChecked);
                    }
                }
            });
        }

        public void update(SwitchItem titleItem) {
            mSwitchItem =titleItem;

            // Dividers are hidden first because holders are reused. START shows the start divider,
            // MIDDLE the middle one, END both the middle and end ones, and any other value none.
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
                case END:
                    dividerMid.setVisibility(View.VISIBLE);
                    dividerEnd.setVisibility(View.VISIBLE);
                    break;
            }

            // setCheckedNoEvent changes the toggle without calling the change listener. A plain
            // setChecked here would report every bind whose state differs, including a recycled
            // row scrolled into view, as a user switch.
            mSwitchButton.setCheckedNoEvent(titleItem.isOpen());
            mTvTitle.setText(titleItem.getTitle());
        }
    }
}
