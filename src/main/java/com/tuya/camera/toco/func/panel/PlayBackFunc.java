/*
 * Playback button. A press sends an empty MSG_PLAYBACK_CLICK to the handler and ignores devId. The
 * stored status is copied into the cached base bean each time the bean is fetched.
 */
package com.tuya.camera.toco.func.panel;

import android.os.Handler;

import com.tuya.camera.R;
import com.tuya.camera.camerasdk.tocoding.ITOCOCamera;
import com.tuya.camera.bean.ControlFuncBean;
import com.tuya.camera.toco.model.ControlBoardModel;

/**
 * TOCO 回放
 */
public class PlayBackFunc extends BasePanelFunc {

    /**
     * Unlike the other buttons, this one starts as UN_ENABLE. It keeps reporting that status until
     * setStatus is called.
     */
    private ControlFuncBean.STATUS status = ControlFuncBean.STATUS.UN_ENABLE;

    public PlayBackFunc(ITOCOCamera tuyaCamera) {
        super(tuyaCamera);
    }

    @Override
    public ControlFuncBean getControlBean() {
        // The base bean is a single shared instance. A setStatus call therefore shows up only when
        // this method is next called.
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
        handler.sendEmptyMessage(ControlBoardModel.MSG_PLAYBACK_CLICK);
    }

    @Override
    protected int getIconResId() {
        return R.drawable.ty_icon_playback_selector;
    }

    @Override
    protected int getNameResId() {
        return R.string.pps_flashback;
    }

}
