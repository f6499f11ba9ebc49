/*
 * Builds a settings row for removing a device share. The row is a spacer followed by a button
 * labelled from the ty_share_delete string, and the button's id comes from getId(). The click
 * message value goes to DevFunc.
 */
package com.tuya.camera.func;

import android.content.Context;

import com.tuya.camera.R;
import com.tuya.camera.adapter.item.IDisplayableItem;
import com.tuya.camera.adapter.item.SpaceItem;
import com.tuya.camera.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

public class FuncDevShareRemove extends DevFunc {

    public FuncDevShareRemove(int mMsgClick) {
        super(mMsgClick);

    }

    @Override
    public int getNameResId() {
        return R.string.ty_share_delete;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        // The list always holds exactly two items, and the SpaceItem is added first so that it
        // comes before the button.
        List<IDisplayableItem> dataList = new ArrayList<>();
        dataList.add(new SpaceItem());
        IDisplayableItem item = DelegateUtil.generateButtonItem(getId(), context.getString(getNameResId()));
        dataList.add(item);
        return dataList;
    }
}
