/*
 * Plain holder for one scene condition: an id, the entity it refers to by id and name, and
 * exprDisplay, each read and written through its own accessor.
 */
package com.syteno.stencil.bean;

/**
 * One device condition of a scene.
 */
public class ConditionReqBean {

    /**
     * All four fields start null and stay so until set; no setter checks its value.
     */
    private String id;
    private String entityId;
    private String entityName;
    private String exprDisplay;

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

    public String getExprDisplay() {
        return exprDisplay;
    }

    public void setExprDisplay(String exprDisplay) {
        this.exprDisplay = exprDisplay;
    }
}
