package com.tuya.camera.func;

import android.content.Context;

import com.tuya.camera.R;
import com.tuya.camera.adapter.item.CheckClickItem;
import com.tuya.camera.adapter.item.IDisplayableItem;
import com.tuya.camera.adapter.item.NormaItem;
import com.tuya.camera.utils.DelegateUtil;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class FuncModifyDevName extends DevFunc {
    /**
     * The device's name is read each time the rows are built, so a changed name in this bean shows
     * up the next time they are built.
     */
    private DeviceBean mDevBean;

    public FuncModifyDevName(DeviceBean mDevBean, int msgClick) {
        super(msgClick);
        this.mDevBean = mDevBean;
    }

    @Override
    public int getNameResId() {
        return R.string.rename_device;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();
        // The bean must be non-null because its name is read here; a null name is passed on as it
        // is.
        IDisplayableItem item = DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), mDevBean.getName(), NormaItem.LOCATE.START, CheckClickItem.CHECK_STATUS.NONE, true);
        dataList.add(item);
        return dataList;
    }
}
