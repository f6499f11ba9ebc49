/*
 * Lists the motion-detection sensitivity levels as check rows and applies the chosen one. Each row
 * id is getId() followed by a MotionMonitorSensitivityMode name. onOperate recovers the mode by
 * stripping that prefix, so the ids and the enum names must stay in step.
 */
package com.tuya.camera.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.camera.R;
import com.tuya.camera.adapter.item.IDisplayableItem;
import com.tuya.camera.adapter.item.NormaItem;
import com.tuya.camera.camerasdk.ISyteNoCamera;
import com.tuya.camera.camerasdk.mode.MotionMonitorSensitivityMode;
import com.tuya.camera.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

public class FuncMotionMonitorSensitivity extends DpFunc {

    public FuncMotionMonitorSensitivity(ISyteNoCamera iSyteNoCamera) {
        super(iSyteNoCamera);
    }

    @Override
    public String getId() {
        return FuncMotionMonitorSensitivity.class.getSimpleName();
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportMotionMonitorSensitivity();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();
        dataList.add(DelegateUtil.generateTitleItem("", getDescribe(context)));
        // The three arrays are parallel: index i of each one describes the same level.
        String[] showStrings = new String[] { context.getString(R.string.ipc_motion_sensitivity_high), context.getString(R.string.ipc_motion_sensitivity_mid), context.getString(R.string.ipc_motion_sensitivity_low) };
        MotionMonitorSensitivityMode[] modes = new MotionMonitorSensitivityMode[] { MotionMonitorSensitivityMode.HIGH, MotionMonitorSensitivityMode.MIDDLE, MotionMonitorSensitivityMode.LOW };
        NormaItem.LOCATE[] locates = new NormaItem.LOCATE[] { NormaItem.LOCATE.START, NormaItem.LOCATE.MIDDLE, NormaItem.LOCATE.END };
        // Cast to String; a different type reported by the camera would throw ClassCastException.
        String value = (String)getCurrentValue();
        // Walks from the last index down, so rows are added below the title in the order LOW
        // (END), MIDDLE, then HIGH (START).
        for (int i = showStrings.length - 1; i >= 0; --i) {
            // A level is checked when its dp value ends with the camera's current value, not only
            // on exact equality.
            IDisplayableItem item = DelegateUtil.generateCheckItem(getId()+modes[i].name(), showStrings[i], locates[i], modes[i].getDpValue().endsWith(value));
            dataList.add(item);
        }
        return dataList;
    }

    @Override public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean status, Handler handler) {
        // For example, the id FuncMotionMonitorSensitivityHIGH minus the prefix gives HIGH.
        // valueOf throws IllegalArgumentException for a name that is not in the enum.
        String name = id.substring(getId().length(),id.length());
        mISyteNoCamera.setMotionMonitorSensitivityMode(MotionMonitorSensitivityMode.valueOf(name));
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.ipc_motion_sensitivity_select);
    }

    @Override
    Object getCurrentValue() {
        return mISyteNoCamera.getMotionMonitorSensitivityValue();
    }
}
