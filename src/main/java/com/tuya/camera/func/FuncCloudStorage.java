/*
 * Cloud-storage entry row. It is shown only when the camera reports cloud storage support; its
 * click behaviour comes from DevFunc.
 */
package com.tuya.camera.func;

import com.tuya.camera.R;
import com.tuya.camera.camerasdk.ISyteNoCamera;

/**
 * cloud storage
 */
public class FuncCloudStorage extends DevFunc {

    private ISyteNoCamera mTuyaCamera;

    public FuncCloudStorage(int mMsgClick, ISyteNoCamera iTuyaCamera) {
        super(mMsgClick);
        mTuyaCamera = iTuyaCamera;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_cloudstorage_entry;
    }

    @Override
    public boolean isSupport() {
        return mTuyaCamera.isSupportCloudStorage();
    }
}
