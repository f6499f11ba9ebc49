/*
 * Shows control functions as a grid of icon-and-label cells, each tagged with its ControlFuncBean
 * id. The click listener and the item listener are static, so all instances share them, and the
 * listener from the most recent constructor receives every cell click. updateData copies in a new
 * list. Each bind sizes the cell to half the pager's height and applies the bean's status. Callers
 * must call a notify method themselves.
 */
package com.tuya.camera.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.camera.R;
import com.tuya.camera.bean.ControlFuncBean;
import com.tuya.smart.widget.ScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class PanelControlAdapter extends RecyclerView.Adapter<PanelControlAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<ControlFuncBean> mDataList;

    /**
     * Reads the function id back from the clicked view's tag, which ViewHolder.update sets; clicks
     * are dropped while no listener is set.
     */
    private static View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClick((String) v.getTag());
            }
        }
    };
    private ScrollViewPager mPager;


    public interface OnItemClickListener {
        void onClick(String id);
    }

    private static OnItemClickListener mOnItemClickListener;

    public PanelControlAdapter(Context context, OnItemClickListener onItemClickListener, ScrollViewPager pager) {
        mInflater = LayoutInflater.from(context);
        mDataList = new ArrayList<>();
        mOnItemClickListener = onItemClickListener;
        mPager = pager;
    }

    /**
     * Replaces the items with a copy of the given list; a null list keeps the current items, and
     * no change notification is sent.
     */
    public void updateData(List<ControlFuncBean> dataList) {
        if (dataList != null) {
            mDataList.clear();
            mDataList.addAll(dataList);
        }
    }

    @Override
    public PanelControlAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(mInflater.inflate(R.layout.item_control_panel, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(PanelControlAdapter.ViewHolder holder, int position) {
        // The pager height is read at every bind, so cells follow the pager's current size.
        holder.update(mDataList.get(position), mPager.getHeight());
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTv;
        private ImageView mIv;

        public ViewHolder(View itemView) {
            super(itemView);
            mTv = (TextView) itemView.findViewById(R.id.tv_panel_func);
            mIv = (ImageView) itemView.findViewById(R.id.iv_panel_func);
        }

        /**
         * Example: a pager 400 px tall gives cells 200 px tall (400 >> 1), so two rows fill the
         * visible area.
         */
        public void update(ControlFuncBean controlFuncBean, int height) {

            final ViewGroup.LayoutParams lpl = itemView.getLayoutParams();
            lpl.height = height >> 1;
            itemView.setLayoutParams(lpl);

            // The tag must be the String id, because the click listener casts it back to String.
            itemView.setTag(controlFuncBean.getId());
            mTv.setText(controlFuncBean.getName());
            mIv.setImageResource(controlFuncBean.getFuncRes());
            setBtStatus(itemView, mTv, mIv, controlFuncBean.getStatus());
            itemView.setOnClickListener(mOnClickListener);
        }

    }

    /**
     * Maps a function status onto the cell. SELECT and UN_SELECT enable all three views and set
     * the selected flag of the text and the image. ENABLE only enables them and leaves their
     * selection as it was. UN_ENABLE disables all three.
     */
    public static void setBtStatus(View view, TextView iv, ImageView tv, ControlFuncBean.STATUS status) {

        switch (status) {
            case SELECT:
                iv.setEnabled(true);
                iv.setSelected(true);

                tv.setEnabled(true);
                tv.setSelected(true);

                view.setEnabled(true);
                break;
            case UN_SELECT:
                iv.setEnabled(true);
                iv.setSelected(false);

                tv.setEnabled(true);
                tv.setSelected(false);

                view.setEnabled(true);
                break;
            case ENABLE:
                iv.setEnabled(true);

                tv.setEnabled(true);

                view.setEnabled(true);
                break;
            case UN_ENABLE:
                iv.setEnabled(false);

                tv.setEnabled(false);

                view.setEnabled(false);
                break;
            default:
                break;
        }
    }
}
