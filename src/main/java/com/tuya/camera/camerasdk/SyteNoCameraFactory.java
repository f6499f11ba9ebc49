package com.tuya.camera.camerasdk;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.app.StencilApp;

public class SyteNoCameraFactory {

    private static volatile ISyteNoCamera mSyteNoCamera = null;

    private SyteNoCameraFactory() {
    }

    /**
     * Double-checked lazy singleton. devBean is used only on the first call; later calls return
     * the existing camera whatever bean they pass.
     */
    public static ISyteNoCamera generateSyteNoCamera(DeviceBean devBean) {
        if (mSyteNoCamera == null) {
            synchronized (SyteNoCameraFactory.class) {
                if (mSyteNoCamera == null) {
                    mSyteNoCamera = new TuyaCamera(StencilApp.context, devBean);
                }
            }
        }
        return mSyteNoCamera;
    }

    public static void onDestroySyteNoCamera() {
        if (mSyteNoCamera != null) {
            mSyteNoCamera.onDestroy();
            // Clearing the field lets the next generate call build a new camera.
            mSyteNoCamera = null;
        }
    }

}
