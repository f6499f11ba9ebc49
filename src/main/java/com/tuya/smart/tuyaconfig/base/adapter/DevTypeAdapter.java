/*
 * Backs a list view of device types. setData replaces the adapter's own list and asks the view to
 * redraw. getView fills each recycled or newly inflated row with the item's name and with its
 * icon, fetched from its URL through PicassoManager. A separator line shows under every row but
 * the last.
 */
package com.tuya.smart.tuyaconfig.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteno.stencil.R;
import com.syteno.stencil.bean.DeviceTypeBeanWrapper;
import com.syteno.stencil.global.PicassoManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.ViewFinder;

public class DevTypeAdapter extends BaseAdapter {

    /**
     * Owned copy: setData clears and refills it instead of keeping the caller's list, so later
     * changes to that list do not reach the adapter.
     */
    private List<DeviceTypeBeanWrapper> mDataList = new ArrayList<>();
    private final LayoutInflater mInflater;

    private static final String TAG = "SharedReceivedAdapter";
    private final Context mContext;

    public DevTypeAdapter(Context mContext) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(this.mContext);

    }

    public void setData(List<DeviceTypeBeanWrapper> listDatas) {
        mDataList.clear();
        // listDatas must not be null, or addAll throws after the old items have already been
        // cleared.
        mDataList.addAll(listDatas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int i) {
        return mDataList == null ? null : mDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = mInflater.inflate(R.layout.list_dev_type, viewGroup, false);
        }
        View linear = ViewFinder.findView(view, R.id.iv_device_type_icon);
        ImageView mIvDeviceIcon = (ImageView) linear;
        TextView mTvDeviceName = (TextView) ViewFinder.findView(view, R.id.tv_device_type);
        View line = ViewFinder.findView(view, R.id.line);
        DeviceTypeBeanWrapper itemBean = mDataList.get(i);
        PicassoManager.getInstance().load(itemBean.getIconUrl()).into(mIvDeviceIcon);
        mTvDeviceName.setText(itemBean.getName());
        // Hides the separator on the last row only. With three items, position 2 gives size 3 == 2
        // + 1, so GONE; positions 0 and 1 stay VISIBLE.
        line.setVisibility(mDataList.size() == i + 1 ? View.GONE : View.VISIBLE);
        return view;
    }



}
