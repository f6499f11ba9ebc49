/*
 * Pairs a condition row's display data with the ConditionReqBean it stands for, so the row and its
 * source condition travel together.
 */
package com.syteno.stencil.bean;

/**
 * A condition row with the condition it shows.
 */
public class SceneDeviceConditionWapperBean {

    private SceneDeviceConditionBean deviceTaskBean;
    private ConditionReqBean conditionReqBean;

    public SceneDeviceConditionBean getDeviceTaskBean() {
        return deviceTaskBean;
    }

    public void setDeviceTaskBean(SceneDeviceConditionBean deviceTaskBean) {
        this.deviceTaskBean = deviceTaskBean;
    }

    public void setConditionReqBean(ConditionReqBean conditionReqBean) {
        this.conditionReqBean = conditionReqBean;
    }
}
