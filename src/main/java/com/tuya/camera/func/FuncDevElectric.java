/*
 * Power-consumption row. It is shown when the camera supports electric data. It always puts a
 * spacer before DevFunc's single clickable item; a click posts the stored message code.
 */
package com.tuya.camera.func;

import android.content.Context;

import com.tuya.camera.R;
import com.tuya.camera.adapter.item.IDisplayableItem;
import com.tuya.camera.adapter.item.SpaceItem;
import com.tuya.camera.camerasdk.ISyteNoCamera;

import java.util.List;

/**
 * electric 设备功耗
 */
public class FuncDevElectric extends DevFunc {

    private ISyteNoCamera mTuyaCamera;

    public FuncDevElectric(ISyteNoCamera iTuyaCamera, int mMsgClick) {
        super(mMsgClick);
        mTuyaCamera = iTuyaCamera;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = super.getDisplayableItemClassType(context);
        // The spacer goes at index 0, so the list is spacer first, then the row.
        dataList.add(0, new SpaceItem());
        return dataList;
    }

    @Override
    public boolean isSupport() {
        return mTuyaCamera.isSupportElectric();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_electric_title;
    }
}
