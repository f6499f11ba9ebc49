/*
 * Motion-alarm panel button: its status is only what setStatus stores, and a click posts
 * MSG_GOTO_MONITION_MONITOR_ACTIVITY to the handler.
 */
package com.tuya.camera.func.panel;

import android.os.Handler;

import com.tuya.camera.R;
import com.tuya.camera.bean.ControlFuncBean;
import com.tuya.camera.bean.ControlFuncBean.STATUS;
import com.tuya.camera.camerasdk.ISyteNoCamera;
import com.tuya.camera.model.ControlBoardModel;

/**
 * MonitorCheckFunc
 * Function MotionTrack
 */
public class MonitorCheckFunc extends BasePanelFunc {
    private STATUS status=STATUS.UN_SELECT;

    public MonitorCheckFunc(ISyteNoCamera tuyaCamera) {
        super(tuyaCamera);
    }

    @Override
    public ControlFuncBean getControlBean() {
        ControlFuncBean controlFuncBean = super.getControlBean();
        // The status is written onto the shared bean on each call, so a setStatus made after the
        // last refresh shows only on the next getControlBean.
        controlFuncBean.setStatus(status);
        return controlFuncBean;
    }

    @Override
    public void setStatus(STATUS status) {
        this.status=status;
    }


    @Override
    public void onOperate(String id, Handler handler) {
        // The id argument is not used; the handler gets an empty message.
        handler.sendEmptyMessage(ControlBoardModel.MSG_GOTO_MONITION_MONITOR_ACTIVITY);
    }

    @Override
    protected int getIconResId() {
        return R.drawable.ty_icon_motion_selector;
    }

    @Override
    protected int getNameResId() {
        return R.string.ipc_panel_button_alarm;
    }
}
