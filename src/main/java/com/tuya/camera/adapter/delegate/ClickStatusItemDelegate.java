/*
 * Renders each CheckClickItem as a row with a title, a subtitle, an optional arrow and a
 * three-state check icon, and reports two kinds of tap to the listener. A tap on the icon asks to
 * check the item; a tap elsewhere on the row is a click that only clickable items report. Both
 * handlers read the item last bound to the holder and neither changes it, so the shown state
 * changes only when update is called again with an updated item.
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
import com.tuya.camera.adapter.item.CheckClickItem;
import com.tuya.camera.adapter.item.IDisplayableItem;
import com.syteno.stencil.app.StencilApp;

import java.util.List;

import unnamed.ItemViewDelegate;
import unnamed.ViewAnimationUtil;

public class ClickStatusItemDelegate extends ItemViewDelegate<List<IDisplayableItem>> {

    private LayoutInflater mInflater;
    private OnItemOperateListener mOnItemOperateListener;

    public ClickStatusItemDelegate(Context context, OnItemOperateListener listener) {
        mInflater = LayoutInflater.from(context);
        mOnItemOperateListener = listener;
    }

    @Override
    protected boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof CheckClickItem;
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> payloads) {
        ((ViewHolder)viewHolder).update((CheckClickItem)items.get(position));
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder( mInflater.inflate(R.layout.item_checkable_clickable, parent, false),mOnItemOperateListener);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Null until the first update; both click handlers check for this.
         */
        private CheckClickItem mCheckClickItem;
        private OnItemOperateListener mOnItemOperateListener;

        View dividerStart,dividerMid,dividerEnd;
        ImageView mIvCheck;
        TextView mTvTitle, mTvSubTitle;

        public ViewHolder(View itemView, OnItemOperateListener listener) {
            super(itemView);
            this.mOnItemOperateListener = listener;

            dividerStart = itemView.findViewById(R.id.menu_list_divider_start);
            dividerMid = itemView.findViewById(R.id.menu_list_divider_mid);
            dividerEnd = itemView.findViewById(R.id.menu_list_divider_end);

            mIvCheck = (ImageView) itemView.findViewById(R.id.iv_checked);
            mTvTitle = (TextView) itemView.findViewById(R.id.menu_list_title);
            mTvSubTitle = (TextView) itemView.findViewById(R.id.menu_list_sub_title);

            // Because the icon has its own click listener, it consumes taps on it, so those taps
            // do not also reach the row listener below.
            mIvCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /*点击勾选图标时,仅在未选中状态下发送 checked=true 事件*/
                    if (mCheckClickItem != null &&
                            mOnItemOperateListener != null &&
                            mCheckClickItem.getCheckStatus() == CheckClickItem.CHECK_STATUS.OFF) {
                        // An icon in state NONE or ON sends nothing, so tapping a checked icon
                        // cannot uncheck it here.
                        mOnItemOperateListener.onChecked(mCheckClickItem.getId(), true);
                    }
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Items that are not clickable ignore row taps entirely, but their icon can
                    // still send the check request.
                    if(mCheckClickItem != null && mCheckClickItem.isClickable() && mOnItemOperateListener != null){
                        //发送点击事件
                        mOnItemOperateListener.onClick(mCheckClickItem.getId());
                    }
                }
            });
        }

        public void update(CheckClickItem clickItem) {
            mCheckClickItem = clickItem;

            // Dividers are reset before the locate switch so a reused holder does not keep the
            // previous item's dividers. END shows both the middle and the end divider, and any
            // other value shows none.
            dividerStart.setVisibility(View.GONE);
            dividerMid.setVisibility(View.GONE);
            dividerEnd.setVisibility(View.GONE);

            switch (clickItem.getLocate()) {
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

            // The arrow appears only when the item is both clickable and set to show it. Otherwise
            // the drawable is cleared, because a recycled subtitle may still hold it.
            if(clickItem.isClickable() && clickItem.isShowArrow()) {
                mTvSubTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, StencilApp.context.getResources().getDrawable(R.drawable.arrow_more), null);
            } else {
                mTvSubTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            // NONE resets the icon through ViewAnimationUtil. ON and OFF both show it and differ
            // only in the selected flag.
            switch (clickItem.getCheckStatus()) {
                case NONE :
                    ViewAnimationUtil.reset(mIvCheck);
                    break;
                case ON:
                    ViewAnimationUtil.show(mIvCheck);
                    mIvCheck.setSelected(true);
                    break;
                case OFF:
                    ViewAnimationUtil.show(mIvCheck);
                    mIvCheck.setSelected(false);
                    break;
            }
            mTvTitle.setText(clickItem.getTitle());
            mTvSubTitle.setText(clickItem.getSubTitle());
        }
    }
}
