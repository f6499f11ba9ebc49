package com.tuya.camera.func;

import com.tuya.camera.R;
import com.tuya.camera.camerasdk.ISyteNoCamera;

public class FuncDoorBellRingSetting extends DevFunc {
    /**
     * Stored camera whose isSupportDoorBellRingStatus result decides support.
     */
    private ISyteNoCamera mTuyaCamera;


    public FuncDoorBellRingSetting(int mMsgClick, ISyteNoCamera iSyteNoCamera) {
        super(mMsgClick);
        mTuyaCamera = iSyteNoCamera;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_ring;
    }

    @Override
    public boolean isSupport() {
        return mTuyaCamera.isSupportDoorBellRingStatus();
    }

}
