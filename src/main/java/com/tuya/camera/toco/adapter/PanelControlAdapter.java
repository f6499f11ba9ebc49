/*
 * Feeds a grid of control tiles: each tile shows a function's name, icon and status, and a tap
 * reports the function id. Tile height is half the height of a reference view read at bind time,
 * so two rows fill it. The click listener is static and shared, so every instance reports to the
 * listener given to the most recently built adapter. setBtStatus maps a status to the enabled and
 * selected states of the tile and its text and icon.
 */
package com.tuya.camera.toco.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.camera.R;
import com.tuya.camera.bean.ControlFuncBean;

import java.util.ArrayList;
import java.util.List;

public class PanelControlAdapter extends RecyclerView.Adapter<PanelControlAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<ControlFuncBean> mDataList;

    /**
     * Reference view whose current height sizes each tile.
     */
    private View mView;

    /**
     * Static, so each new adapter overwrites the listener for all earlier ones too.
     */
    private static OnItemClickListener mOnItemClickListener;
    /**
     * One listener for every tile; it reads the function id that update stores in the tile's tag.
     */
    private static View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClick((String) view.getTag());
            }
        }
    };


    public PanelControlAdapter(Context context, OnItemClickListener l, View view) {
        mInflater = LayoutInflater.from(context);
        mDataList = new ArrayList<>();
        mOnItemClickListener = l;
        mView = view;
    }


    /**
     * Copies the list so later changes to the caller's list have no effect; null keeps the old
     * data. It does not notify, so the caller must refresh the view.
     */
    public void updateData(List<ControlFuncBean> dataList) {
        if (dataList != null) {
            mDataList.clear();
            mDataList.addAll(dataList);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(mInflater.inflate(R.layout.item_control_panel, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The height is read at bind time; if the reference view has not been laid out yet it is
        // 0, and so are the tiles.
        holder.update(mDataList.get(position) ,mView.getHeight());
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

        public void update(ControlFuncBean controlFuncBean, int height) {
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();

            // Halves the height, for example 301 px gives 150 px.
            layoutParams.height = height >> 1;
            itemView.setLayoutParams(layoutParams);
            itemView.setTag(controlFuncBean.getId());
            mTv.setText(controlFuncBean.getName());
            mIv.setImageResource(controlFuncBean.getFuncRes());
            setBtStatus(itemView, mTv, mIv, controlFuncBean.getStatus());
            itemView.setOnClickListener(mOnClickListener);
        }

    }

    public interface OnItemClickListener {
        void onClick(String id);
    }

    /**
     * The status must not be null, because switching on a null enum throws NullPointerException.
     * ENABLE and UN_ENABLE change only the enabled state, so a recycled tile keeps its earlier
     * selected state.
     */
    public static void setBtStatus(View view, TextView textView, ImageView imageView, ControlFuncBean.STATUS status) {
        switch (status) {
            case SELECT:
                textView.setEnabled(true);
                textView.setSelected(true);
                imageView.setEnabled(true);
                imageView.setSelected(true);
                view.setEnabled(true);
                break;
            case UN_SELECT:
                textView.setEnabled(true);
                textView.setSelected(false);
                imageView.setEnabled(true);
                imageView.setSelected(false);
                view.setEnabled(true);
                break;
            case ENABLE:
                textView.setEnabled(true);
                imageView.setEnabled(true);
                view.setEnabled(true);
                break;
            case UN_ENABLE:
                textView.setEnabled(false);
                imageView.setEnabled(false);
                view.setEnabled(false);
                break;
            default:
                break;
        }
    }
}
