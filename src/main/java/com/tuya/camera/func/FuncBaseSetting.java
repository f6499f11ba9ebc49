/*
 * Feature-list row. It reuses DevFunc's single clickable item and adds a leading spacer when the
 * camera lacks electric support.
 */
package com.tuya.camera.func;

import android.content.Context;

import com.tuya.camera.R;
import com.tuya.camera.adapter.item.IDisplayableItem;
import com.tuya.camera.adapter.item.SpaceItem;
import com.tuya.camera.camerasdk.ISyteNoCamera;

import java.util.List;

public class FuncBaseSetting extends DevFunc {
    private ISyteNoCamera mTuyaCamera;

    public FuncBaseSetting(ISyteNoCamera iTuyaCamera, int mMsgClick) {
        super(mMsgClick);
        mTuyaCamera = iTuyaCamera;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = super.getDisplayableItemClassType(context);
        // This mirrors FuncDevElectric, which adds its spacer when electric is supported. The
        // spacer goes at index 0, ahead of the row.
        if (!mTuyaCamera.isSupportElectric()) {
            dataList.add(0, new SpaceItem());
        }
        return dataList;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_feature_list;
    }
}
