/*
 * Read-only row that shows who shared the device. It is always supported. Its subtitle is the text
 * last passed to setShareFrom, which is empty until set, and operations on the row do nothing.
 */
package com.tuya.camera.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.camera.R;
import com.tuya.camera.adapter.item.CheckClickItem;
import com.tuya.camera.adapter.item.IDisplayableItem;
import com.tuya.camera.adapter.item.NormaItem;
import com.tuya.camera.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * share from
 */
public class FuncDevFrom implements ICameraFunc {

    /**
     * A single list owned by this object is reused on every call. A list returned earlier changes
     * when getDisplayableItemClassType runs again.
     */
    private List<IDisplayableItem> dataList = new ArrayList<>();

    private String mShareFrom = "";

    public void setShareFrom(String shareFrom) {
        mShareFrom = shareFrom;
    }

    @Override
    public String getId() {
        return String.valueOf(getNameResId());
    }

    @Override
    public int getNameResId() {
        return R.string.ty_share_beshared;
    }

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        // Clearing first keeps repeated calls at exactly one item.
        dataList.clear();
        // Passes false as the last flag, where the other rows pass true.
        IDisplayableItem item = DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId())
                , mShareFrom
                , NormaItem.LOCATE.MIDDLE
                , CheckClickItem.CHECK_STATUS.NONE
                , false);
        dataList.add(item);
        return dataList;
    }

    /**
     * Intentionally empty: no message is posted for any operation.
     */
    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean status, Handler handler) {
    }
}
