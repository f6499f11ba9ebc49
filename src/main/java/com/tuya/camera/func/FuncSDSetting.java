package com.tuya.camera.func;

import com.tuya.camera.R;
import com.tuya.camera.camerasdk.ISyteNoCamera;

/**
 * SD card settings entry; shown only when the camera has storage.
 */
public class FuncSDSetting extends DevFunc {

    /**
     * Required by isSupport; a null camera fails there, not at construction.
     */
    private ISyteNoCamera mTuyaCamera;

    public FuncSDSetting(int mMsgClick, ISyteNoCamera iTuyaCamera) {
        super(mMsgClick);
        mTuyaCamera = iTuyaCamera;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_sdcard_settings;
    }

    @Override
    public boolean isSupport() {
        // Decides whether the SD card entry is listed for this camera.
        return mTuyaCamera.isSupportStorage();
    }
}
