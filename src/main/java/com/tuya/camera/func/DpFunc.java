/*
 * Base class for rows backed by camera data. Subclasses read the shared camera handle to get a
 * current value and its display text.
 */
package com.tuya.camera.func;

import android.content.Context;

import com.tuya.camera.camerasdk.ISyteNoCamera;

/**
 * dps相关功能类
 */
public abstract class DpFunc implements ICameraFunc{
    protected ISyteNoCamera mISyteNoCamera;

    public DpFunc(ISyteNoCamera iSyteNoCamera) {
        this.mISyteNoCamera = iSyteNoCamera;
    }

    abstract Object getCurrentValue();

    abstract String getDescribe(Context context);

}
