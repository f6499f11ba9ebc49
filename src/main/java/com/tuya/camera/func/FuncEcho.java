package com.tuya.camera.func;

import com.tuya.camera.R;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.app.StencilApp;
import com.syteno.stencil.config.PanelAttributeConfig;

public class FuncEcho extends DevFunc {

    /**
     * Cached at construction, so later changes to the device bean or panel configuration do not
     * change what isSupport returns.
     */
    private boolean mIsSupportEcho = false;

    public FuncEcho(int mMsgClick, DeviceBean deviceBean) {
        super(mMsgClick);
        mIsSupportEcho = PanelAttributeConfig.isSupportEcho(StencilApp.context, deviceBean);
    }

    @Override
    public boolean isSupport() {
        return mIsSupportEcho;
    }

    @Override
    public int getNameResId() {
        return R.string.menu_title_echo;
    }
}
