/*
 * Motion-detection row. It is shown when the camera supports motion monitoring and its subtitle
 * summarises the current state. The subtitle is off, on, or a sensitivity level when the camera
 * supports sensitivity. Clicks fall through to DevFunc, which posts the stored message code.
 */
package com.tuya.camera.func;

import android.content.Context;

import com.tuya.camera.R;
import com.tuya.camera.adapter.item.CheckClickItem;
import com.tuya.camera.adapter.item.IDisplayableItem;
import com.tuya.camera.adapter.item.NormaItem;
import com.tuya.camera.camerasdk.ISyteNoCamera;
import com.tuya.camera.camerasdk.mode.MotionMonitorSensitivityMode;
import com.tuya.camera.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

public class FuncBaseMotionMonitor extends DevFunc {

    private ISyteNoCamera mTuyaCamera;

    public FuncBaseMotionMonitor(int mMsgClick, ISyteNoCamera iTuyaCamera) {
        super(mMsgClick);
        mTuyaCamera = iTuyaCamera;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        // Parallel arrays: index i pairs mode[i] with showStringIDS[i] (0 high, 1 mid, 2 low), so
        // both must keep the same order and length.
        int[] showStringIDS = new int[]{R.string.ipc_settings_status_high,
                R.string.ipc_settings_status_mid,
                R.string.ipc_settings_status_low
        };
        final MotionMonitorSensitivityMode[] mode = {MotionMonitorSensitivityMode.HIGH, MotionMonitorSensitivityMode.MIDDLE, MotionMonitorSensitivityMode.LOW};

        String title = null;
        // 是否开启则移动侦测
        boolean isMotionMonitorOpen = mTuyaCamera.isMotionMonitorOpen();

        if (isMotionMonitorOpen) {
            // 开启
            boolean isSupportSensitivity = mTuyaCamera.isSupportMotionMonitorSensitivity();
            if (isSupportSensitivity) {
                // The cast assumes the camera returns the sensitivity as a String.
                String value = (String) mTuyaCamera.getMotionMonitorSensitivityValue();
                // Scans from index 2 down to 0, so LOW is tested first and the first mode whose dp
                // value ends with the camera value wins. If nothing matches, title stays null.
                for (int i = showStringIDS.length - 1; i >= 0; i--) {
                    if (mode[i].getDpValue().endsWith(value)) {
                        title = context.getString(showStringIDS[i]);
                        break;
                    }
                }
            } else {
                // Monitoring is on but sensitivity isn't supported, so a plain "on" label is
                // shown.
                title = context.getString(R.string.ipc_settings_status_on);
            }
        } else {
            title = context.getString(R.string.ipc_settings_status_off);
        }
        List<IDisplayableItem> dataList = new ArrayList<>();
        IDisplayableItem item = DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId())
                , title
                , NormaItem.LOCATE.MIDDLE
                , CheckClickItem.CHECK_STATUS.NONE
                , true);
        dataList.add(item);
        return dataList;
    }

    @Override
    public boolean isSupport() {
        return mTuyaCamera.isSupportMotionMonitor();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_motion_settings;
    }
}
