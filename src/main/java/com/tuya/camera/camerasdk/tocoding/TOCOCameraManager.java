/*
 * Keeps one TOCOCamera per device id in a static map, so every caller asking for the same device
 * gets the same object. Both creation and teardown lock on the class: onDestroyTOCOCamera destroys
 * and forgets every camera, and the next request creates a new one.
 */
package com.tuya.camera.camerasdk.tocoding;

import android.content.Context;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.Map;

/**
 * One TOCO camera per device, shared by the TOCO screens until onDestroyTOCOCamera drops them.
 */
public class TOCOCameraManager {

    private static final TOCOCameraManager sInstance = new TOCOCameraManager();

    /**
     * Keyed by DeviceBean.getDevId(), and only touched while the class lock is held.
     */
    private static final Map<String, ITOCOCamera> sCameras = new HashMap<>();

    public static TOCOCameraManager getInstance() {
        return sInstance;
    }

    /**
     * A static synchronized method locks the class, the same lock onDestroyTOCOCamera takes. Only
     * the first call for a device uses its context and bean; later calls return the cached camera.
     */
    public static synchronized ITOCOCamera generateTOCOCamera(Context context, DeviceBean deviceBean) {
        ITOCOCamera camera = sCameras.get(deviceBean.getDevId());
        if (camera == null) {
            camera = new TOCOCamera(context, deviceBean);
            sCameras.put(deviceBean.getDevId(), camera);
        }
        return camera;
    }

    /**
     * Calls onDestroy on every camera before clearing the map, all under the class lock.
     */
    public void onDestroyTOCOCamera() {
        synchronized (TOCOCameraManager.class) {
            for (ITOCOCamera camera : sCameras.values()) {
                camera.onDestroy();
            }
            sCameras.clear();
        }
    }
}
