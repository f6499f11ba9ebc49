/*
 * Base for buttons whose click only posts an empty message whose what code is fixed at
 * construction.
 */
package com.tuya.camera.func.panel;

import android.os.Handler;

import com.tuya.camera.camerasdk.ISyteNoCamera;

/**
 * HandlerFunc
 * Function use handler
 */
public abstract class HandlerFunc extends BasePanelFunc {
    /**
     * what code sent by onOperate.
     */
    private int mMsgWhat;
    public HandlerFunc(ISyteNoCamera tuyaCamera, int msgWhat) {
        super(tuyaCamera);
        mMsgWhat = msgWhat;
    }



    @Override
    public void onOperate(String id, Handler handler) {
        handler.sendEmptyMessage(mMsgWhat);
    }

}
