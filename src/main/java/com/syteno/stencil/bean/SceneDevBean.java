/*
 * Extends the SDK's DevBean with two scene fields, runtimeEnv and a share flag, both plain values
 * read and written through accessors.
 */
package com.syteno.stencil.bean;

import com.tuya.smart.android.device.bean.DevBean;

/**
 * A device that scenes can use.
 */
public class SceneDevBean extends DevBean {

    private String runtimeEnv;
    private boolean isShare;

    public String getRuntimeEnv() {
        return runtimeEnv;
    }

    public void setRuntimeEnv(String runtimeEnv) {
        this.runtimeEnv = runtimeEnv;
    }

    public boolean isShare() {
        return isShare;
    }

    public void setIsShare(boolean isShare) {
        this.isShare = isShare;
    }
}
