/*
 * Cloud storage panel button whose click posts the message code given to the constructor, through
 * HandlerFunc.
 */
package com.tuya.camera.func.panel;

import com.tuya.camera.R;
import com.tuya.camera.bean.ControlFuncBean;
import com.tuya.camera.bean.ControlFuncBean.STATUS;
import com.tuya.camera.camerasdk.ISyteNoCamera;

/**
 * CloudStorageFunc
 * Function CloudStorage
 */
public class CloudStorageFunc extends HandlerFunc {
    private STATUS status=STATUS.UN_SELECT;

    /**
     * type becomes the Message.what sent on each click.
     */
    public CloudStorageFunc(ISyteNoCamera tuyaCamera, int type) {
        super(tuyaCamera, type);
    }


    @Override
    public ControlFuncBean getControlBean() {
        ControlFuncBean controlFuncBean = super.getControlBean();
        // Status is only what setStatus last stored, UN_SELECT at first; nothing here reads the
        // camera, so the caller must keep it current.
        controlFuncBean.setStatus(status);
        return controlFuncBean;
    }

    @Override
    public void setStatus(STATUS status) {
        this.status=status;
    }


    @Override
    protected int getIconResId() {
        return R.drawable.ty_icon_cloud_selector;
    }

    @Override
    protected int getNameResId() {
        return R.string.ipc_panel_button_cstorage;
    }
}
