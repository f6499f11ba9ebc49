/*
 * Lists scene devices in an AdapterView, each row showing the device icon, the name and a status
 * dot. The name gets a suffix when the device runs in the pre environment. The dot uses an online
 * or an offline drawable, each with a separate share variant. Online state comes from TuyaUser's
 * device list first, then from BlueMeshDeviceUtil's mesh sub-devices when the id is not found
 * there. The list passed in is held by reference, and getData returns that same list.
 */
package com.tuya.smart.scene.base.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.android.device.bean.DevBean;
import com.tuya.smart.sdk.TuyaUser;
import com.tuya.smart.sdk.bean.BlueMeshSubDevBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.R;
import com.syteno.stencil.bean.SceneDevBean;
import com.syteno.stencil.global.PicassoManager;

import java.util.List;

import unnamed.BaseContentHolder;
import unnamed.BlueMeshDeviceUtil;

public class SceneDeviceAdapter extends BaseAdapter {
    protected Context mContext;
    /**
     * Layout id inflated for every row. It must contain the three views that DeviceViewHolder
     * looks up.
     */
    protected int mResource;
    protected List<SceneDevBean> mData;
    protected LayoutInflater mInflater;

    public SceneDeviceAdapter(Context context, int resource, List<SceneDevBean> datas) {
        mContext = context;
        mResource = resource;
        mData = datas;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Read as DevBean and cast back below; entries come from a List<SceneDevBean>, so the cast
        // holds.
        DevBean devBean = mData.get(position);
        DeviceViewHolder gwDevViewHolder;

        // Inflates only when no view is offered for reuse. A reused view carries its holder in its
        // tag, so findViewById runs once per view.
        if (convertView == null) {
            convertView = mInflater.inflate(mResource,
                    null);
            gwDevViewHolder = new DeviceViewHolder(convertView);
            convertView.setTag(gwDevViewHolder);
        } else {
            gwDevViewHolder = (DeviceViewHolder) convertView.getTag();
        }
        gwDevViewHolder.bindData((SceneDevBean) devBean);
        return convertView;
    }

    public List<SceneDevBean> getData() {
        return mData;
    }

    public void setData(List<SceneDevBean> beans) {
        // Swaps in the caller's list without copying and redraws. Later edits to that list appear
        // only after another notify.
        this.mData = beans;
        this.notifyDataSetChanged();
    }

    public class DeviceViewHolder extends BaseContentHolder {
        public ImageView statusDot;
        public ImageView iconView;
        public TextView nameView;

        @Override
        public void initData(Object item) {
            bindData((SceneDevBean) item);
        }

        public DeviceViewHolder(View contentView) {
            super(contentView);
            statusDot = (ImageView) contentView.findViewById(R.id.iv_device_list_dot);
            iconView = (ImageView) contentView.findViewById(R.id.iv_device_icon);
            nameView = (TextView) contentView.findViewById(R.id.tv_device);
        }

        public void bindData(SceneDevBean sceneDevBean) {
            PicassoManager.getInstance().load(sceneDevBean.getIconUrl()).into(iconView);
            String name = sceneDevBean.getName();
            String devPreRunState = sceneDevBean.getRuntimeEnv();
            // Example: a runtime env of pre turns the name into the name plus the env_preview
            // string. Any other value, or none, leaves the name as it is.
            if (!TextUtils.isEmpty(devPreRunState) && "pre".equals(devPreRunState)) {
                name += SceneDeviceAdapter.this.mContext.getString(R.string.env_preview);
            }
            nameView.setText(name);
            DeviceBean deviceBean = TuyaUser.getDeviceInstance().getDev(sceneDevBean.getDevId());
            BlueMeshSubDevBean subDevBean = null;
            boolean isOnline = false;
            // Falls back to the mesh sub-device lookup only when the id is not a regular device.
            // If neither lookup knows the id, isOnline stays false.
            if (deviceBean == null) {
                subDevBean = BlueMeshDeviceUtil.getSubDevBean(sceneDevBean.getDevId());
                if (subDevBean != null) {
                    isOnline = BlueMeshDeviceUtil.isSubDevOnline(subDevBean);
                }
            } else {
                isOnline = deviceBean.getIsOnline();
            }

            int resourceID;
            // && binds tighter than ||, so this reads as (no device and no sub-device) or offline;
            // that case picks the offline drawables.
            if (deviceBean == null && subDevBean == null || !isOnline) {
                if (sceneDevBean.isShare()) {
                    resourceID = R.drawable.ty_devicelist_share_gray;
                } else {
                    resourceID = R.drawable.ty_devicelist_dot_gray;
                }
            } else {
                if (sceneDevBean.isShare()) {
                    resourceID = R.drawable.ty_devicelist_share_green;
                } else {
                    resourceID = R.drawable.ty_devicelist_dot_green;
                }
            }

            statusDot.setImageResource(resourceID);
        }
    }

}
