/*
 * Settings entry for sharing the device; apart from its name string, all its behaviour comes from
 * DevFunc.
 */
package com.tuya.camera.func;

import com.tuya.camera.R;

/**
 * share device
 */
public class FuncShare extends DevFunc {

    public FuncShare(int mMsgClick) {
        super(mMsgClick);
    }

    @Override
    public int getNameResId() {
        return R.string.ty_share_device;
    }
}
