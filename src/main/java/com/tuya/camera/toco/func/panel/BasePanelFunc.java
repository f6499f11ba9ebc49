/*
 * Base for control-panel buttons. Subclasses supply an icon resource and a name resource, and this
 * class builds one ControlFuncBean from them, caches it and hands it out.
 */
package com.tuya.camera.toco.func.panel;

import com.tuya.camera.camerasdk.tocoding.ITOCOCamera;
import com.tuya.camera.bean.ControlFuncBean;
import com.syteno.stencil.app.StencilApp;

public abstract class BasePanelFunc implements IPanelFunc {

    protected ITOCOCamera mTuyaCamera;
    protected ControlFuncBean mControlFuncBean;

    public BasePanelFunc(ITOCOCamera tuyaCamera) {
        mTuyaCamera=tuyaCamera;
    }

    @Override
    public ControlFuncBean getControlBean() {
        // The bean is built only on the first call, and the same instance is returned after that.
        // The status that subclasses set on it therefore changes this one shared object.
        if (mControlFuncBean==null){
            mControlFuncBean = new ControlFuncBean();
            mControlFuncBean.setId(getID());
            // A name resource of 0 or below counts as absent, and the bean's name is left unset.
            if (getNameResId()>0){
                mControlFuncBean.setName(StencilApp.context.getString(getNameResId()));
            }
            mControlFuncBean.setFuncRes(getIconResId());
        }
        return mControlFuncBean;
    }


    @Override
    public String getID() {
        // The ID is the icon resource's integer written as text. Two subclasses that return the
        // same icon would get the same ID unless one of them overrides this.
        return String.valueOf(getIconResId());
    }

    protected abstract int getIconResId();

    protected abstract int getNameResId();

}
