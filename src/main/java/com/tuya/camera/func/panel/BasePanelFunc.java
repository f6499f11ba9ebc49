/*
 * Base for control panel buttons: it builds one ControlFuncBean per instance from the subclass's
 * icon and name resources, and derives the button id from the icon resource. Subclasses override
 * getControlBean to set a status on that same cached bean each time.
 */
package com.tuya.camera.func.panel;

import com.tuya.camera.bean.ControlFuncBean;
import com.tuya.camera.camerasdk.ISyteNoCamera;
import com.syteno.stencil.app.StencilApp;

/**
 * BasePanelFunc
 * Base PanelFunc
 */


public abstract class BasePanelFunc implements IPanelFunc {
    protected ISyteNoCamera mTuyaCamera;
    protected ControlFuncBean mControlFuncBean;

    public BasePanelFunc(ISyteNoCamera tuyaCamera) {
        mTuyaCamera = tuyaCamera;
    }


    @Override
    public ControlFuncBean getControlBean() {
        if (mControlFuncBean == null) {
            mControlFuncBean = new ControlFuncBean();
            mControlFuncBean.setId(getID());
            // A name resource id of zero or less leaves the bean's name unset.
            if (getNameResId() > 0) {
                mControlFuncBean.setName(StencilApp.context.getString(getNameResId()));
            }
            mControlFuncBean.setFuncRes(getIconResId());
        }
        return mControlFuncBean;
    }

    @Override
    public String getID() {
        return String.valueOf(getIconResId());
    }

    protected abstract int getIconResId();

    protected abstract int getNameResId();
}
