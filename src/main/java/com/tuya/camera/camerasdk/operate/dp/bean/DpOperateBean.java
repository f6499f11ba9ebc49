package com.tuya.camera.camerasdk.operate.dp.bean;

import com.tuya.smart.android.device.bean.SchemaBean;

/**
 * The value of one data point as its schema types it: holds the last reported value and builds the
 * dps JSON that sets a value (getDps(value)) or the next one (getDps()).
 */
public abstract class DpOperateBean {

    protected String devId;

    protected String dpId;

    /**
     * The last reported value, untyped. Subclasses read it as their schema type.
     */
    protected Object curDpValue;

    protected SchemaBean schemaBean;

    /**
     * All fields stay null until set.
     */
    public DpOperateBean() {
    }

    public DpOperateBean(String devId, String dpId, Object curDpValue, SchemaBean schemaBean) {
        this.devId = devId;
        this.dpId = dpId;
        this.curDpValue = curDpValue;
        this.schemaBean = schemaBean;
    }

    public Object getCurDpValue() {
        return curDpValue;
    }

    /**
     * Update this on every report, so that getDps() works from the latest value.
     */
    public void setCurDpValue(Object curDpValue) {
        this.curDpValue = curDpValue;
    }

    public abstract String getDps(Object value);

    public abstract String getDps();
}
