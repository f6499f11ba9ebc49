/*
 * Shows one clickable row for the PIR setting, whose subtitle names the camera's current PIR
 * level. The message code goes to the DevFunc constructor. The camera is kept only to read the
 * level and the support flag.
 */
package com.tuya.camera.func;

import android.content.Context;

import com.tuya.camera.R;
import com.tuya.camera.adapter.item.CheckClickItem;
import com.tuya.camera.adapter.item.IDisplayableItem;
import com.tuya.camera.adapter.item.NormaItem;
import com.tuya.camera.camerasdk.ISyteNoCamera;
import com.tuya.camera.camerasdk.mode.PIRMode;
import com.tuya.camera.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

public class FuncPIRSetting extends DevFunc {
    private ISyteNoCamera mTuyaCamera;

    public FuncPIRSetting(int mMsgClick, ISyteNoCamera ISyteNoCamera) {
        super(mMsgClick);
        mTuyaCamera = ISyteNoCamera;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        // Parallel arrays: each label at index i belongs to the PIRMode at the same index.
        int[] showStringIDS = new int[] { R.string.ipc_settings_status_high, R.string.ipc_settings_status_mid, R.string.ipc_settings_status_low, R.string.ipc_settings_status_off };
        PIRMode[] modes = new PIRMode[] { PIRMode.HIGH, PIRMode.MID, PIRMode.LOW, PIRMode.CLOSE };
        String subTitle = null;
        String value = (String) mTuyaCamera.getPIR();
        // Scans from CLOSE back to HIGH and stops at the first mode whose dp value ends with the
        // current value. If no mode matches, the subtitle stays null.
        for (int i = showStringIDS.length - 1; i >= 0; --i) {
            if (modes[i].getDpValue().endsWith(value)) {
                subTitle = context.getString(showStringIDS[i]);
                break;
            }
        }
        List<IDisplayableItem> dataList = new ArrayList<IDisplayableItem>();
        // Passes CHECK_STATUS.NONE, with the matched level label as the subtitle.
        IDisplayableItem item = DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), subTitle, NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true);
        dataList.add(item);
        return dataList;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_pir_switch;
    }

    @Override
    public boolean isSupport() {
        return mTuyaCamera.isSupportPIR();
    }
}
