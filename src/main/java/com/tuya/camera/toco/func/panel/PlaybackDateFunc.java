/*
 * Calendar button for playback dates. A press sends an empty MSG_SHOW_CLANDER to the handler and
 * does not use devId. The status starts as UN_SELECT, is changed only by setStatus, and is copied
 * into the cached bean on each fetch.
 */
package com.tuya.camera.toco.func.panel;

import android.os.Handler;

import com.tuya.camera.R;
import com.tuya.camera.camerasdk.tocoding.ITOCOCamera;
import com.tuya.camera.bean.ControlFuncBean;
import com.tuya.camera.toco.model.ControlBoardModel;

public class PlaybackDateFunc extends BasePanelFunc {

    private ControlFuncBean.STATUS status = ControlFuncBean.STATUS.UN_SELECT;

    public PlaybackDateFunc(ITOCOCamera tuyaCamera) {
        super(tuyaCamera);
    }

    @Override
    public ControlFuncBean getControlBean() {
        // The status is written into the shared base bean here, so the bean shows whatever status
        // was last set through setStatus.
        ControlFuncBean controlFuncBean = super.getControlBean();
        controlFuncBean.setStatus(status);
        return controlFuncBean;
    }

    @Override
    public void setStatus(ControlFuncBean.STATUS status){
        this.status = status;
    }


    @Override
    public void onOperate(String devId, Handler handler) {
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
