/*
 * One scene action as a bean: the entity it acts on by id and name, its display text, and
 * executorProperty, a map from data point ids to the values the action sets.
 */
package com.syteno.stencil.bean;

import java.util.Map;

/**
 * One action of a scene: the data points it sets on a device.
 */
public class SceneTaskReqBean {

    private String id;
    private String entityId;
    private String entityName;
    private String actionDisplay;
    /**
     * Keys are data point ids; SceneTaskExecuteWrapper.isActionsContain checks them against the
     * ids in a device report, so a null or empty map never counts as confirmed.
     */
    private Map<String, Object> executorProperty;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getActionDisplay() {
        return actionDisplay;
    }

    public void setActionDisplay(String actionDisplay) {
        this.actionDisplay = actionDisplay;
    }

    public Map<String, Object> getExecutorProperty() {
        return executorProperty;
    }

    public void setExecutorProperty(Map<String, Object> executorProperty) {
        this.executorProperty = executorProperty;
    }
}
