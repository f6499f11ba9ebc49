/*
 * Display data for one task row of scene editing: device id, title, subtitle, task id, status text
 * and icon URL, each null until set.
 */
package com.syteno.stencil.bean;

/**
 * A task row of the scene edit screen. Status is set only when the device cannot run it.
 */
public class SceneDeviceTaskBean {

    private String devId;
    private String title;
    private String subTitle;
    private String taskId;
    private String status;
    private String iconUrl;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Leave this null when the device can run the task; any text here marks the row as one it
     * cannot run.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
