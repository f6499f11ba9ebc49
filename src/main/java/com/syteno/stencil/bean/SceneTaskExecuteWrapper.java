package com.syteno.stencil.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * One action of a scene while the scene runs: its device's icon and online state, and whether the
 * device has confirmed it. Status: 0 success, 1 fail, 2 unmatched, 3 running.
 */
public class SceneTaskExecuteWrapper {

    private final SceneTaskReqBean task;
    private String entityName;
    private String devIconUrl;
    /**
     * A device counts as online until setOnline says otherwise.
     */
    private boolean online = true;
    private boolean executeSuccess;
    private boolean timeOut;
    private int status;

    public SceneTaskExecuteWrapper(SceneTaskReqBean task) {
        this.task = task;
        // Copied once, so setEntityName renames only this wrapper and leaves the task's own name
        // alone.
        this.entityName = task.getEntityName();
    }

    public String getEntityId() {
        return task.getEntityId();
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDevIconUrl(String devIconUrl) {
        this.devIconUrl = devIconUrl;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isExecuteSuccess() {
        return executeSuccess;
    }

    public void setExecuteSuccess(boolean executeSuccess) {
        this.executeSuccess = executeSuccess;
    }

    public boolean isTimeOut() {
        return timeOut;
    }

    public void setTimeOut(boolean timeOut) {
        this.timeOut = timeOut;
    }

    /**
     * True when the reported data points (JSON {"dpId":value}) hold every data point this action
     * sets.
     */
    public boolean isActionsContain(String dpsJson) {
        // Only keys are compared, not values. For example, with actions {"1":true,"2":5} and a
        // report {"1":false,"2":5,"3":1}, the result is true.
        Map<String, Object> actions = task.getExecutorProperty();
        // No actions to confirm counts as not contained, so an empty task is never reported as
        // confirmed.
        if (actions == null || actions.isEmpty() || dpsJson == null) {
            return false;
        }
        JSONObject dps = JSON.parseObject(dpsJson);
        return dps != null && dps.keySet().containsAll(actions.keySet());
    }
}
