/*
 * Base class for settings rows that only lead somewhere else. Each row is one clickable item
 * titled by the subclass's name resource. Any operation on the row posts a fixed message code to
 * the caller's Handler. Subclasses supply getNameResId and may override isSupport or add items to
 * the list. The row id is the decimal string of the name resource id, so getId and the generated
 * item share one identity.
 */
package com.tuya.camera.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.camera.adapter.item.CheckClickItem;
import com.tuya.camera.adapter.item.IDisplayableItem;
import com.tuya.camera.adapter.item.NormaItem;
import com.tuya.camera.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class DevFunc implements ICameraFunc {

    private int mMsgClick;

    public DevFunc(int mMsgClick) {
        this.mMsgClick = mMsgClick;
    }

    @Override
    public String getId() {
        return String.valueOf(getNameResId());
    }

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();
        IDisplayableItem item = DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId())
                , ""
                , NormaItem.LOCATE.MIDDLE
                , CheckClickItem.CHECK_STATUS.NONE
                , true);
        dataList.add(item);
        return dataList;
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean status, Handler handler) {
        // Ignores id, type and status, so every operation (not just a click) sends the same empty
        // message.
        handler.sendEmptyMessage(mMsgClick);
    }
}
