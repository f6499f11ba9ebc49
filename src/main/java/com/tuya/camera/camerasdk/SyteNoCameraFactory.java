package com.tuya.camera.camerasdk;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.app.StencilApp;

import java.util.HashMap;
import java.util.Map;

public class SyteNoCameraFactory {

    private static final Map<String, ISyteNoCamera> mSyteNoCameras = new HashMap<>();

    private SyteNoCameraFactory() {
    }

    /**
     * One camera per device: the first call for a device builds it, later calls for the same
     * device return it.
     */
    public static ISyteNoCamera generateSyteNoCamera(DeviceBean devBean) {
        synchronized (SyteNoCameraFactory.class) {
            ISyteNoCamera syteNoCamera = mSyteNoCameras.get(devBean.getDevId());
            if (syteNoCamera == null) {
                syteNoCamera = new TuyaCamera(StencilApp.context, devBean);
                mSyteNoCameras.put(devBean.getDevId(), syteNoCamera);
            }
            return syteNoCamera;
        }
    }

    public static void onDestroySyteNoCamera() {
        synchronized (SyteNoCameraFactory.class) {
            for (ISyteNoCamera syteNoCamera : mSyteNoCameras.values()) {
                syteNoCamera.onDestroy();
            }
            // Clearing the cameras lets the next generate call build a new one.
            mSyteNoCameras.clear();
        }
    }

}
