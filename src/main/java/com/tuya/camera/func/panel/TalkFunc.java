/*
 * Talk-back panel button: the status follows the camera's isTalkBacking on each refresh unless
 * setStatus has marked it UN_ENABLE, and a click posts MSG_TALK_BACK_CLICK.
 */
package com.tuya.camera.func.panel;

import android.os.Handler;
import android.os.Message;

import com.tuya.camera.R;
import com.tuya.camera.bean.ControlFuncBean;
import com.tuya.camera.bean.ControlFuncBean.STATUS;
import com.tuya.camera.camerasdk.ISyteNoCamera;
import com.tuya.camera.model.ControlBoardModel;

/**
 * TalkFunc
 * Operate Talk
 */
public class TalkFunc extends BasePanelFunc {

    private STATUS status=STATUS.UN_SELECT;
    public TalkFunc(ISyteNoCamera tuyaCamera) {
        super(tuyaCamera);
    }

    @Override
    public ControlFuncBean getControlBean() {
        ControlFuncBean controlFuncBean = super.getControlBean();
        // Once UN_ENABLE, the camera is no longer checked until setStatus sets another status.
        if(status!= STATUS.UN_ENABLE){
            status = mTuyaCamera.isTalkBacking()? STATUS.SELECT: STATUS.UN_SELECT;
        }
        controlFuncBean.setStatus(status);
        return controlFuncBean;
    }

    @Override
    public void onOperate(String id, Handler handler) {
        Message message=new Message();
        // The id given to onOperate is passed on as msg.obj, unlike the folder path or empty
        // message the other buttons send.
        message.obj=id;
        message.what=ControlBoardModel.MSG_TALK_BACK_CLICK;
        handler.sendMessage(message);
    }

    @Override
    public void setStatus(STATUS status) {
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
