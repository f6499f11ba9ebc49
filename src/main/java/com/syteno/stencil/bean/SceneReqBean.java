/*
 * Holds one scene of the home as a plain bean: id, code, name, display icon and subtitle, plus two
 * lists, the device actions (SceneTaskReqBean) and the device conditions (ConditionReqBean).
 */
package com.syteno.stencil.bean;

import java.util.List;

/**
 * A scene of the home: its actions on devices and the device conditions it shows; scenes with a code are the recommended ones.
 */
public class SceneReqBean {

    private String id;
    private String code;
    private String name;
    private String displayIcon;
    private String subTitle;
    /**
     * Both lists start null, not empty, so readers need a null check; the setters store the
     * caller's list itself, so later changes to that list show here.
     */
    private List<SceneTaskReqBean> actions;
    private List<ConditionReqBean> conditions;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayIcon() {
        return displayIcon;
    }

    public void setDisplayIcon(String displayIcon) {
        this.displayIcon = displayIcon;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public List<SceneTaskReqBean> getActions() {
        return actions;
    }

    public void setActions(List<SceneTaskReqBean> actions) {
        this.actions = actions;
    }

    public List<ConditionReqBean> getConditions() {
        return conditions;
    }

    public void setConditions(List<ConditionReqBean> conditions) {
        this.conditions = conditions;
    }
}
