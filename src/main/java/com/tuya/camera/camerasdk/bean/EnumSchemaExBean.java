package com.tuya.camera.camerasdk.bean;

import java.util.List;

/**
 * The property of an "enum" data point: its values.
 */
public class EnumSchemaExBean {

    /**
     * "enum" for this bean.
     */
    private String type;

    /**
     * The allowed values in schema order. Elements are untyped and are read as Object.
     */
    private List<Object> range;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<Object> getRange() {
        return range;
    }

    public void setRange(List<Object> range) {
        this.range = range;
    }
}
