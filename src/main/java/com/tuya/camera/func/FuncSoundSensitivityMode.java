/*
 * Offers the camera's sound sensitivity as a title row followed by two check rows, low and high.
 * Building the rows compares each mode's dp value with the camera's current value to decide which
 * is checked, and a tap on a row turns its id back into a mode and sends it to the camera.
 */
package com.tuya.camera.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.camera.R;
import com.tuya.camera.adapter.item.IDisplayableItem;
import com.tuya.camera.adapter.item.NormaItem;
import com.tuya.camera.camerasdk.ISyteNoCamera;
import com.tuya.camera.camerasdk.mode.SoundSensitivityMode;
import com.tuya.camera.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists sound sensitivity levels as check rows under a title.
 */
public class FuncSoundSensitivityMode extends DpFunc {

    public FuncSoundSensitivityMode(ISyteNoCamera iSyteNoCamera) {
        super(iSyteNoCamera);
    }

    @Override
    public String getId() {
        return FuncSoundSensitivityMode.class.getSimpleName();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_sound_sensitivity_select;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportSoundSensitivity();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();
        dataList.add(DelegateUtil.generateTitleItem("", getDescribe(context)));
        // The three arrays are parallel: index 0 is the low mode at START, index 1 the high mode
        // at END, so any added level needs an entry in each.
        String[] showStrings = new String[] { context.getString(R.string.ipc_motion_sensitivity_low), context.getString(R.string.ipc_motion_sensitivity_high) };
        SoundSensitivityMode[] modes = new SoundSensitivityMode[] { SoundSensitivityMode.LOW, SoundSensitivityMode.HIGH };
        NormaItem.LOCATE[] locates = new NormaItem.LOCATE[] { NormaItem.LOCATE.START, NormaItem.LOCATE.END };
        // String form of the camera's value; a row is checked only when its mode's dp value equals
        // it, so if none matches, no row is checked.
        String value = String.valueOf(getCurrentValue());
        for (int i = 0; i < modes.length; i++) {
            // Row id is getId() plus the enum name, which onOperate strips and feeds to valueOf.
            dataList.add(DelegateUtil.generateCheckItem(getId() + modes[i].name(), showStrings[i], locates[i], modes[i].getDpValue().equals(value)));
        }
        return dataList;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean status, Handler handler) {
        // Example: id "FuncSoundSensitivityModeHIGH" minus the 24-character prefix leaves "HIGH",
        // giving SoundSensitivityMode.HIGH; an id whose remainder is not a constant name makes
        // valueOf throw IllegalArgumentException. type and status are not used.
        String name = id.substring(getId().length());
        mISyteNoCamera.setSoundSensitivity(SoundSensitivityMode.valueOf(name));
    }

    @Override
    Object getCurrentValue() {
        return mISyteNoCamera.getSoundSensitivityValue();
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(getNameResId());
    }
}
