package com.tuya.camera.func;

import com.tuya.camera.R;

/**
 * Firmware update check entry. Every row and behaviour comes from DevFunc.
 */
public class FuncFirmwareUpgrade extends DevFunc {
    public FuncFirmwareUpgrade(int mMsgClick) {
        super(mMsgClick);
    }

    @Override
    public int getNameResId() {
        return R.string.check_update;
    }
}
