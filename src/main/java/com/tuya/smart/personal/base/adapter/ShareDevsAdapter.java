/*
 * Binds a list of ShareDevsFacadeBean to RecyclerView rows of icon, name and check box, and
 * reports each check change to one optional listener along with the row view and the bean. A tap
 * anywhere on the row toggles the box, so row taps and box taps reach the listener the same way.
 * The list is held by reference, and setData swaps it without notifying, so the caller must
 * refresh the adapter afterwards.
 */
package com.tuya.smart.personal.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.personal.R;
import com.syteno.stencil.bean.share.ShareDevsFacadeBean;
import com.syteno.stencil.global.PicassoManager;

import java.util.List;

/**
 * Rows of the share device picker: icon, name and a check box.
 */
public class ShareDevsAdapter extends RecyclerView.Adapter<ShareDevsAdapter.ShareDevViewHolder> {

    private final LayoutInflater mInflater;
    private List<ShareDevsFacadeBean> mData;
    private OnItemShareDevCheckChangedListener mListener;

    public ShareDevsAdapter(Context context, List<ShareDevsFacadeBean> data) {
        mInflater = LayoutInflater.from(context);
        mData = data;
    }

    public void setData(List<ShareDevsFacadeBean> data) {
        mData = data;
    }

    public List<ShareDevsFacadeBean> getData() {
        return mData;
    }

    public void setmListener(OnItemShareDevCheckChangedListener listener) {
        mListener = listener;
    }

    @Override
    public ShareDevViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShareDevViewHolder(mInflater.inflate(R.layout.item_share_dev, parent, false));
    }

    @Override
    public void onBindViewHolder(final ShareDevViewHolder holder, int position) {
        final ShareDevsFacadeBean bean = mData.get(position);
        holder.name.setText(bean.getName());
        if (bean.getIconUrl() != null && !bean.getIconUrl().isEmpty()) {
            PicassoManager.getInstance().load(bean.getIconUrl()).into(holder.icon);
        }
        // Clearing the listener before setChecked stops a recycled holder from reporting the new
        // bean's state to the previous row's listener, and stops binding from firing a change at
        // all.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(bean.isChecked());
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mListener != null) {
                    // The bean goes out with the new state, but this adapter never writes
                    // isChecked back into the bean.
                    mListener.onShareDevCheckChanged(holder.itemView, bean, isChecked);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggle() goes through the check box's change listener, so a row tap is reported
                // exactly like a tap on the box.
                holder.check.toggle();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    static class ShareDevViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final CheckBox check;

        ShareDevViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_share_dev_icon);
            name = (TextView) itemView.findViewById(R.id.tv_share_dev_name);
            check = (CheckBox) itemView.findViewById(R.id.cb_share_dev);
        }
    }

    public interface OnItemShareDevCheckChangedListener {
        void onShareDevCheckChanged(View view, ShareDevsFacadeBean data, boolean isChecked);
    }
}
