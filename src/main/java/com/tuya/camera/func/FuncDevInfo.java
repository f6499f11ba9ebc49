/*
 * Device-information row that uses DevFunc unchanged apart from its title resource.
 */
package com.tuya.camera.func;

import com.tuya.camera.R;

/**
 * dev info
 */
public class FuncDevInfo extends DevFunc {

    public FuncDevInfo(int mMsgClick) {
        super(mMsgClick);
    }

    @Override
    public int getNameResId() {
        return R.string.ty_equipment_information;
    }

}
