/*
 * Calendar panel button for playback: a click posts MSG_SHOW_CLANDER, and its status is whatever
 * setStatus last stored.
 */
package com.tuya.camera.func.panel;

import android.os.Handler;

import com.tuya.camera.R;
import com.tuya.camera.bean.ControlFuncBean;
import com.tuya.camera.bean.ControlFuncBean.STATUS;
import com.tuya.camera.camerasdk.ISyteNoCamera;
import com.tuya.camera.model.ControlBoardModel;

/**
 * PlaybackDateFunc
 * Function PlayBack Date
 */
public class PlaybackDateFunc extends HandlerFunc {
    private STATUS status=STATUS.UN_SELECT;

    public PlaybackDateFunc(ISyteNoCamera tuyaCamera, int type) {
        // type is handed to HandlerFunc, but this class overrides onOperate, so that code is never
        // sent from here.
        super(tuyaCamera,type);
    }

    @Override
    public ControlFuncBean getControlBean() {
        ControlFuncBean controlFuncBean = super.getControlBean();
        // Starts as UN_SELECT until setStatus is called.
        controlFuncBean.setStatus(status);
        return controlFuncBean;
    }

    @Override
    public void setStatus(STATUS status) {
        this.status=status;
    }


    @Override
    public void onOperate(String id, Handler handler) {
        // Replaces HandlerFunc's send with a fixed MSG_SHOW_CLANDER empty message; the id is
        // ignored.
        handler.sendEmptyMessage(ControlBoardModel.MSG_SHOW_CLANDER);
    }

    @Override
    protected int getIconResId() {
        return R.drawable.ty_icon_calender_selector;
    }

    @Override
    protected int getNameResId() {
        return R.string.ipc_panel_button_calendar;
    }
}
