/*
 * Plain holder for one control panel function: its id, its name, its icon kept as an int in
 * funcRes, and its status.
 */
package com.tuya.camera.bean;

/**
 * 控制面板上一个功能按钮：id、名称、图标和状态
 */
public class ControlFuncBean {

    /**
     * One of four states the panel can give a function button.
     */
    public enum STATUS {
        SELECT, UN_SELECT, ENABLE, UN_ENABLE
    }

    private String id;
    private String name;
    private int funcRes;
    /**
     * Stays null until setStatus is called.
     */
    private STATUS status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFuncRes() {
        return funcRes;
    }

    public void setFuncRes(int funcRes) {
        this.funcRes = funcRes;
    }

    public STATUS getStatus() {
        return status;
    }

    public void setStatus(STATUS status) {
        this.status = status;
    }
}
