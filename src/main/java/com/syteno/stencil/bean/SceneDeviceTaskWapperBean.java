/*
 * Keeps a task row's display data together with the SceneTaskReqBean it was built from, so both
 * can be reached through this one holder.
 */
package com.syteno.stencil.bean;

/**
 * A task row with the action it shows.
 */
public class SceneDeviceTaskWapperBean {

    private SceneDeviceTaskBean deviceTaskBean;
    private SceneTaskReqBean executorReqBean;

    public SceneDeviceTaskBean getDeviceTaskBean() {
        return deviceTaskBean;
    }

    public void setDeviceTaskBean(SceneDeviceTaskBean deviceTaskBean) {
        this.deviceTaskBean = deviceTaskBean;
    }

    public SceneTaskReqBean getExecutorReqBean() {
        return executorReqBean;
    }

    public void setExecutorReqBean(SceneTaskReqBean executorReqBean) {
        this.executorReqBean = executorReqBean;
    }
}
