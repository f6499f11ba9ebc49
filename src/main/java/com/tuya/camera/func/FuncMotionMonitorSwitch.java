/*
 * Supplies the single on/off row for motion detection, showing isMotionMonitorOpen and forwarding
 * each toggle to enableMovementCheck. It uses the same isSupportMotionMonitor check as the
 * schedule section, so both are shown or hidden together.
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

public class FuncMotionMonitorSwitch extends DpFunc {

    public FuncMotionMonitorSwitch(ISyteNoCamera iSyteNoCamera) {
        super(iSyteNoCamera);
    }

    @Override
    public String getId() {
        return FuncMotionMonitorSwitch.class.getSimpleName();
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportMotionMonitor();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();
        // Only one row is returned, and it is placed as SINGLE.
        IDisplayableItem item = DelegateUtil.generateSwitchItem(getId(), getDescribe(context), NormaItem.LOCATE.SINGLE, mISyteNoCamera.isMotionMonitorOpen());
        dataList.add(item);
        return dataList;
    }

    @Override public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean status, Handler handler) {
        // The id and type are ignored; the new switch status is sent as it is.
        mISyteNoCamera.enableMovementCheck(status);
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.ipc_motion_switch);
    }

    @Override
    Object getCurrentValue() {
        // Returns an empty string, because the list build reads the switch state directly from the
        // camera instead.
        return "";
    }
}
