/*
 * Pan-tilt direction panel button: a click posts MSG_PTZ_CLICK, and the status shown is only what
 * setStatus stored.
 */
package com.tuya.camera.func.panel;

import android.os.Handler;

import com.tuya.camera.R;
import com.tuya.camera.bean.ControlFuncBean;
import com.tuya.camera.bean.ControlFuncBean.STATUS;
import com.tuya.camera.camerasdk.ISyteNoCamera;
import com.tuya.camera.model.ControlBoardModel;

/**
 * PtzFunc
 * Function Ptz
 */
public class PtzFunc extends HandlerFunc {
    private STATUS status=STATUS.UN_SELECT;

    public PtzFunc(ISyteNoCamera tuyaCamera, int type) {
        // type is kept by HandlerFunc, yet this class overrides onOperate, so that what code is
        // never sent from here.
        super(tuyaCamera,type);
    }

    @Override
    public ControlFuncBean getControlBean() {
        ControlFuncBean controlFuncBean = super.getControlBean();
        // Status starts as UN_SELECT.
        controlFuncBean.setStatus(status);
        return controlFuncBean;
    }

    @Override
    public void setStatus(STATUS status) {
        this.status=status;
    }


    @Override
    public void onOperate(String id, Handler handler) {
        // Fixed empty message; the id argument is ignored.
        handler.sendEmptyMessage(ControlBoardModel.MSG_PTZ_CLICK);
    }

    @Override
    protected int getIconResId() {
        return R.drawable.ty_icon_ptz_selector;
    }

    @Override
    protected int getNameResId() {
        return R.string.ipc_panel_button_direction;
    }
}
