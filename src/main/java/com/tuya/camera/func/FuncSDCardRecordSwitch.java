/*
 * Settings function for the SD card recording switch. It builds one switch row showing the
 * camera's current switch state. A SWITCH operation passes the new state to
 * enableSDCardRecordSwitch, and whether the row appears at all depends on
 * isSupportSdCardRecordSwitch.
 */
package com.tuya.camera.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.camera.R;
import com.tuya.camera.adapter.item.IDisplayableItem;
import com.tuya.camera.adapter.item.NormaItem;
import com.tuya.camera.camerasdk.ISyteNoCamera;
import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.camera.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * SD card recording switch; the record mode rows show only while it is on.
 */
public class FuncSDCardRecordSwitch extends DpFunc {

    public FuncSDCardRecordSwitch(ISyteNoCamera iSyteNoCamera) {
        super(iSyteNoCamera);
    }

    @Override
    public String getId() {
        // The id is the name of the SDCARD_RECORD_SWITCH action.
        return CameraNotifyModel.ACTION.SDCARD_RECORD_SWITCH.name();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_sdcard_record_switch;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportSdCardRecordSwitch();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();
        // The row stands alone in its group (SINGLE) and is built from the state the camera
        // reports at this moment.
        dataList.add(DelegateUtil.generateSwitchItem(getId(), context.getString(getNameResId()), NormaItem.LOCATE.SINGLE, mISyteNoCamera.isSDCardRecordSwitch()));
        return dataList;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean status, Handler handler) {
        // Other operation types and the handler are ignored.
        if (type == ICameraFunc.OPERATE_TYPE.SWITCH) {
            mISyteNoCamera.enableSDCardRecordSwitch(status);
        }
    }

    @Override
    Object getCurrentValue() {
        // A boxed Boolean.
        return mISyteNoCamera.isSDCardRecordSwitch();
    }

    @Override
    public String getDescribe(Context context) {
        // The empty string gives no describe text.
        return "";
    }
}
