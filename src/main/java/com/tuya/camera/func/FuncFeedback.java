package com.tuya.camera.func;

import android.content.Context;

import com.tuya.camera.R;
import com.tuya.camera.adapter.item.IDisplayableItem;
import com.tuya.camera.adapter.item.SpaceItem;

import java.util.List;

public class FuncFeedback extends DevFunc {

    public FuncFeedback(int mMsgClick) {
        super(mMsgClick);
    }

    @Override
    public int getNameResId() {
        return R.string.menu_title_feed_back;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        // The list from the parent must allow adds, because the spacer is inserted at index 0,
        // ahead of the parent's items.
        List<IDisplayableItem> dataList = super.getDisplayableItemClassType(context);
        dataList.add(0, new SpaceItem());
        return dataList;
    }

}
