/*
 * Offers the SD card format entry as a single tappable row placed after a spacer. Any operation on
 * the row only posts MSG_CONFIRM_FORMAT to the handler. Confirmation and the format itself are
 * left to whatever handles that message.
 */
package com.tuya.camera.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.camera.R;
import com.tuya.camera.adapter.item.CheckClickItem;
import com.tuya.camera.adapter.item.IDisplayableItem;
import com.tuya.camera.adapter.item.NormaItem;
import com.tuya.camera.adapter.item.SpaceItem;
import com.tuya.camera.camerasdk.ISyteNoCamera;
import com.tuya.camera.model.IStorageCardModel;
import com.tuya.camera.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

public class FuncSDCardFormat extends DpFunc {
    /**
     * Fixed public id, which getId returns for the row.
     */
    public static final String ID = "FuncSDCardFormat";

    public FuncSDCardFormat(ISyteNoCamera iSyteNoCamera) {
        super(iSyteNoCamera);
    }

    @Override
    public String getId() {
        return ID;
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportStorageFormat();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();
        IDisplayableItem item = DelegateUtil.generateCheckClickItem(getId(), context.getString(R.string.ipc_sdcard_format), "", NormaItem.LOCATE.SINGLE, CheckClickItem.CHECK_STATUS.NONE, true);
        // The spacer is added before the row, so it sits above it.
        dataList.add(new SpaceItem());
        dataList.add(item);
        return dataList;
    }

    @Override public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean status, Handler handler) {
        // The id, type and status are all ignored; a null handler would throw
        // NullPointerException.
        handler.sendEmptyMessage(IStorageCardModel.MSG_CONFIRM_FORMAT);
    }

    @Override
    public String getDescribe(Context context) {
        return "";
    }

    @Override
    Object getCurrentValue() {
        return "";
    }


}
