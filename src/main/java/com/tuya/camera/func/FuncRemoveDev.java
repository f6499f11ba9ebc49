/*
 * Adds the device removal entry to the list: a spacer, then a button labelled with cancel_connect
 * whose id comes from getId() in DevFunc.
 */
package com.tuya.camera.func;

import android.content.Context;

import com.tuya.camera.R;
import com.tuya.camera.adapter.item.IDisplayableItem;
import com.tuya.camera.adapter.item.SpaceItem;
import com.tuya.camera.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

public class FuncRemoveDev extends DevFunc {

    /**
     * The click message code is handed to DevFunc unchanged.
     */
    public FuncRemoveDev(int mMsgClick) {
        super(mMsgClick);
    }

    @Override
    public int getNameResId() {
        return R.string.cancel_connect;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();
        dataList.add(new SpaceItem());
        IDisplayableItem item = DelegateUtil.generateButtonItem(getId(),context.getString(getNameResId()));
        dataList.add(item);
        return dataList;
    }


}
