/*
 * Talk button. Its displayed status follows the camera's isTalking state unless it has been set to
 * UN_ENABLE. A press posts MSG_TALK_CLICK to the handler, carrying the device ID.
 */
package com.tuya.camera.toco.func.panel;

import android.os.Handler;
import android.os.Message;

import com.tuya.camera.R;
import com.tuya.camera.camerasdk.tocoding.ITOCOCamera;
import com.tuya.camera.bean.ControlFuncBean;
import com.tuya.camera.toco.model.ControlBoardModel;

public class TalkFunc extends BasePanelFunc {

    private ControlFuncBean.STATUS status = ControlFuncBean.STATUS.UN_SELECT;


    public TalkFunc(ITOCOCamera tuyaCamera) {
        super(tuyaCamera);
    }

    @Override
    public ControlFuncBean getControlBean() {
        ControlFuncBean controlFuncBean = super.getControlBean();
        // Once the status is UN_ENABLE, the camera is not asked until setStatus changes it. In
        // every other case the status is recomputed on each call, SELECT while talking and
        // UN_SELECT otherwise, so a SELECT or UN_SELECT passed to setStatus does not last.
        if(status!=ControlFuncBean.STATUS.UN_ENABLE){
            status = mTuyaCamera.isTalking() ? ControlFuncBean.STATUS.SELECT : ControlFuncBean.STATUS.UN_SELECT;
        }

        controlFuncBean.setStatus(status);
        return controlFuncBean;
    }

    @Override
    public void onOperate(String devId, Handler handler) {
        Message message = new Message();
        // Unlike the snapshot and record buttons, which send a folder path, this one puts the
        // devId argument in message.obj.
        message.obj = devId;
        message.what = ControlBoardModel.MSG_TALK_CLICK;
        handler.sendMessage(message);
    }

    @Override
    public void setStatus(ControlFuncBean.STATUS status){
        this.status = status;
    }

    @Override
    protected int getIconResId() {
        return R.drawable.ty_icon_mic_selector;
    }

    @Override
    protected int getNameResId() {
        return R.string.ipc_panel_button_speak;
    }

}
