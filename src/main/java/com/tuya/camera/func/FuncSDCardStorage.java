/*
 * Builds read-only capacity rows from the single storage value the camera reports. A header row
 * comes first, then three rows for total, used and free, placed as START, MIDDLE and END of one
 * group. The value is split on "|", and each part fills one row only when exactly three parts come
 * back. Operations do nothing.
 */
package com.tuya.camera.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.camera.R;
import com.tuya.camera.adapter.item.CheckClickItem;
import com.tuya.camera.adapter.item.IDisplayableItem;
import com.tuya.camera.adapter.item.NormaItem;
import com.tuya.camera.camerasdk.ISyteNoCamera;
import com.tuya.camera.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Read-only capacity rows: total, used by video and free, from the storage value the camera
 * reports as "total|video|free". Before the first report the values are empty.
 */
public class FuncSDCardStorage extends DpFunc {

    public FuncSDCardStorage(ISyteNoCamera iSyteNoCamera) {
        super(iSyteNoCamera);
    }

    @Override
    public String getId() {
        return FuncSDCardStorage.class.getSimpleName();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_sdcard_capacity;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportStorageQuery();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();
        // The header has an empty id and shows the capacity name from getDescribe.
        dataList.add(DelegateUtil.generateTitleItem("", getDescribe(context)));
        int[] names = {R.string.ipc_sdcard_capacity_total, R.string.ipc_sdcard_capacity_used, R.string.ipc_sdcard_capacity_residue};
        NormaItem.LOCATE[] locates = {NormaItem.LOCATE.START, NormaItem.LOCATE.MIDDLE, NormaItem.LOCATE.END};
        Object value = getCurrentValue();
        // A null value gives an empty array, and all three rows then stay empty.
        String[] spaces = value == null ? new String[0] : String.valueOf(value).split("\\|");
        for (int i = 0; i < names.length; i++) {
            // "32G|8G|24G" fills the rows in order; "32G|8G" leaves all three empty rather than
            // part of them, and so does "32G|8G|" because split drops the trailing empty string.
            String space = spaces.length == names.length ? spaces[i] : "";
            // The row ids are getId() followed by 0, 1 and 2, so they stay distinct from the
            // header and from each other.
            dataList.add(DelegateUtil.generateCheckClickItem(getId() + i, context.getString(names[i]), space, locates[i], CheckClickItem.CHECK_STATUS.NONE, false));
        }
        return dataList;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean status, Handler handler) {
    }

    @Override
    Object getCurrentValue() {
        return mISyteNoCamera.getSDCardStorageValue();
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(getNameResId());
    }
}
