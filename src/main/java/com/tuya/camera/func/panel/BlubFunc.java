/*
 * Panel button for the bulb light: each refresh reads whether the camera's bulb is on, and a click
 * only posts MSG_BLUB_CLICK to the handler.
 */
package com.tuya.camera.func.panel;

import android.os.Handler;

import com.tuya.camera.R;
import com.tuya.camera.bean.ControlFuncBean;
import com.tuya.camera.bean.ControlFuncBean.STATUS;
import com.tuya.camera.camerasdk.ISyteNoCamera;
import com.tuya.camera.model.ControlBoardModel;

/**
 * BlubFunc
 * Operate bulb light
 */
public class BlubFunc extends BasePanelFunc {
    private STATUS status=STATUS.UN_SELECT;

    public BlubFunc(ISyteNoCamera tuyaCamera) {
        super(tuyaCamera);
    }


    @Override
    public ControlFuncBean getControlBean() {
        ControlFuncBean controlFuncBean = super.getControlBean();
        // UN_ENABLE set through setStatus is kept until setStatus replaces it; otherwise the
        // status follows isBulbOpen, SELECT when on and UN_SELECT when off.
        if(status!= STATUS.UN_ENABLE){
            status = mTuyaCamera.isBulbOpen()? STATUS.SELECT: STATUS.UN_SELECT;
        }
        controlFuncBean.setStatus(status);
        return controlFuncBean;
    }

    @Override
    public void setStatus(STATUS status) {
        this.status=status;
    }

    @Override
    public void onOperate(String id, Handler handler) {
        // Nothing changes here; the id is ignored and the handler receives an empty message.
        handler.sendEmptyMessage(ControlBoardModel.MSG_BLUB_CLICK);
    }

    @Override
    protected int getIconResId() {
        return R.drawable.bt_camera_bulb_switch;
    }

    @Override
    protected int getNameResId() {
        return R.string.ipc_panel_button_light;
    }
}
