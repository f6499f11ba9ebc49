/*
 * Contract for a panel button: supply its bean and id, accept a status from outside, and react to
 * a click through the given Handler.
 */
package com.tuya.camera.func.panel;

import android.os.Handler;

import com.tuya.camera.bean.ControlFuncBean;
import com.tuya.camera.bean.ControlFuncBean.STATUS;

/**
 * IPanelFunc
 * 面板功能接口
 */

public interface IPanelFunc {
    ControlFuncBean getControlBean();
    void setStatus(STATUS status);
    void onOperate(String id, Handler handler);
    String getID();
}
