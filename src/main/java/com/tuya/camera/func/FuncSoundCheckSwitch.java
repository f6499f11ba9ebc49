/*
 * Presents sound detection on/off as one standalone switch row and sends the user's change to the
 * camera. Both the row state and getCurrentValue read the camera's sound-check flag.
 */
package com.tuya.camera.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.camera.R;
import com.tuya.camera.adapter.item.IDisplayableItem;
import com.tuya.camera.adapter.item.NormaItem;
import com.tuya.camera.camerasdk.ISyteNoCamera;
import com.tuya.camera.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Master on/off switch for sound detection, shown as a single standalone row.
 */
public class FuncSoundCheckSwitch extends DpFunc {

    public FuncSoundCheckSwitch(ISyteNoCamera iSyteNoCamera) {
        super(iSyteNoCamera);
    }

    @Override
    public String getId() {
        return FuncSoundCheckSwitch.class.getSimpleName();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_sound_detect_switch;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportSoundCheck();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();
        // The row text comes from getDescribe, which here is the name string, while the sibling
        // switches pass the name directly and return an empty description.
        dataList.add(DelegateUtil.generateSwitchItem(getId(), getDescribe(context), NormaItem.LOCATE.SINGLE, mISyteNoCamera.isSoundCheckOpen()));
        return dataList;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean status, Handler handler) {
        // The operation type is not checked: status goes to the camera for any operation on this
        // row.
        mISyteNoCamera.enableSoundCheck(status);
    }

    @Override
    Object getCurrentValue() {
        return mISyteNoCamera.isSoundCheckOpen();
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(getNameResId());
    }
}
