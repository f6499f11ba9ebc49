/*
 * Lists each entity of a scene run in a RecyclerView, with its name and an outcome label.
 * updateData copies the given wrappers into the adapter's own list and redraws. Binding takes the
 * name from the wrapper, then replaces it with the device or mesh sub-device name when that entity
 * is offline and its status is nonzero. It then sets the outcome text.
 */
package com.tuya.smart.scene.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.scene.R;
import com.tuya.smart.sdk.TuyaUser;
import com.tuya.smart.sdk.bean.BlueMeshSubDevBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.bean.SceneTaskExecuteWrapper;

import java.util.ArrayList;
import java.util.List;

import unnamed.BlueMeshDeviceUtil;

public class SceneExecuteAdapter extends RecyclerView.Adapter<SceneExecuteAdapter.SceneExecuteViewHolder> {

    public static final String TAG = "SceneExecuteAdapter";
    private final LayoutInflater mLayoutInflater;
    private List<SceneTaskExecuteWrapper> mData;

    public SceneExecuteAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mData = new ArrayList<>();
    }

    /**
     * data must be non-null: otherwise addAll throws after the clear and leaves the list empty
     * until the next call.
     */
    public void updateData(List<SceneTaskExecuteWrapper> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public SceneExecuteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SceneExecuteViewHolder(mLayoutInflater.inflate(R.layout.item_scene_excute, parent, false));
    }

    @Override
    public void onBindViewHolder(SceneExecuteViewHolder holder, int position) {
        holder.update(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    class SceneExecuteViewHolder extends RecyclerView.ViewHolder {
        TextView tvDevName;
        TextView tvStatus;

        public SceneExecuteViewHolder(View itemView) {
            super(itemView);
            tvDevName = (TextView) itemView.findViewById(R.id.tv_dev_name);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_execute_status);
        }

        public void update(SceneTaskExecuteWrapper detail) {
            // An empty entity name leaves the view's current text unchanged.
            if (!TextUtils.isEmpty(detail.getEntityName())) {
                tvDevName.setText(detail.getEntityName());
            }
            // Regular devices are looked up first; only an id unknown there is tried as a mesh
            // sub-device. Example: an offline device with status 1 shows the device's own name,
            // while status 0 keeps the entity name.
            DeviceBean deviceBean = TuyaUser.getDeviceInstance().getDev(detail.getEntityId());
            if (deviceBean != null) {
                if (!deviceBean.getIsOnline() && detail.getStatus() != 0) {
                    tvDevName.setText(deviceBean.getName());
                }
            } else {
                BlueMeshSubDevBean subDevBean = BlueMeshDeviceUtil.getSubDevBean(detail.getEntityId());
                if (subDevBean != null) {
                    boolean isOnline = BlueMeshDeviceUtil.isSubDevOnline(subDevBean);
                    if (!isOnline && detail.getStatus() != 0) {
                        tvDevName.setText(subDevBean.getName());
                    }
                }
            }
            // The mark: confirmed by the device, or timed out waiting for it.
            if (detail.isExecuteSuccess()) {
                tvStatus.setText(R.string.ty_scene_execute_success);
            } else if (detail.isTimeOut()) {
                tvStatus.setText(R.string.ty_scene_execute_timeout);
            } else {
                // With neither flag set, the label is cleared so a recycled row does not keep an
                // earlier outcome.
                tvStatus.setText("");
            }
        }
    }
}
