/*
 * Settings function for an SD card unmount entry. It builds one standalone clickable row with no
 * value text, and any operation on it calls umountSdcard on the camera. Whether the row appears
 * depends on isSupportStorageUmount.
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
 * Entry row that unmounts the SD card; the result comes back as the SDCARD/UMOUNT event.
 */
public class FuncSDCardUmount extends DpFunc {

    public FuncSDCardUmount(ISyteNoCamera iSyteNoCamera) {
        super(iSyteNoCamera);
    }

    @Override
    public String getId() {
        // The id is the simple class name.
        return FuncSDCardUmount.class.getSimpleName();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_sdcard_umount;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportStorageUmount();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();
        // The row shows no value text, and its last flag is true, while the storage rows pass
        // false.
        dataList.add(DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), "", NormaItem.LOCATE.SINGLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return dataList;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean status, Handler handler) {
        // The id, type, status and handler are ignored, so any operation on this row starts the
        // unmount.
        mISyteNoCamera.umountSdcard();
    }

    @Override
    public String getDescribe(Context context) {
        // The empty string gives no describe text.
        return "";
    }

    @Override
    Object getCurrentValue() {
        // There is no value to report, so an empty string is returned.
        return "";
    }
}
