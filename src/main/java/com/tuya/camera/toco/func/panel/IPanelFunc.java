/*
 * Contract for a panel button: a display bean, a unique ID, an action run on press that reports
 * back through a Handler, and a status setter.
 */
package com.tuya.camera.toco.func.panel;

import android.os.Handler;

import com.tuya.camera.bean.ControlFuncBean;

public interface IPanelFunc {

    /**
     * 设置功能icon以及名称等
     */
    ControlFuncBean getControlBean();

    /**
     * <p> 此按钮的唯一标识</p>
     */
    String getID();

    /**
     * 执行button声明的功能
     *
     * @param devId
     * @param handler
     */
    void onOperate(String devId, Handler handler);

    /**
     * In the implementations shown, the new status is stored and reaches the bean only on the next
     * getControlBean call.
     */
    void setStatus(ControlFuncBean.STATUS status);
}
