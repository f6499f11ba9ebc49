/*
 * Holds a numeric data point with min, max and step read from the schema. It builds commands for a
 * given integer, or for the stored value moved up or down by one.
 */
package com.tuya.camera.camerasdk.operate.dp.bean;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.device.bean.ValueSchemaBean;

import org.json.JSONException;

public class ValueDpOperateBean extends DpOperateBean {

    /**
     * max, min and step are only stored and reported; no method here checks a value against them.
     */
    private int max;
    private int min;
    private int step;
    /**
     * Sets the direction for the no-argument getDps: true adds one and false subtracts one.
     * setReduce sets it to false, and only setAddFlag(true) turns it back.
     */
    private boolean isAddFlag = true;

    /**
     * Leaves max, min and step at 0 and the base fields to DpOperateBean's implicit no-argument
     * constructor.
     */
    public ValueDpOperateBean() {

    }

    public ValueDpOperateBean(String devId, String dpId, Object curDpValue, SchemaBean schemaBean) {
        super(devId, dpId, curDpValue, schemaBean);
        // Parses the schema property JSON with fastjson into ValueSchemaBean to copy its bounds.
        ValueSchemaBean valueSchemeaBean = JSONObject.parseObject(schemaBean.getProperty(), ValueSchemaBean.class);
        max = valueSchemeaBean.getMax();
        min = valueSchemeaBean.getMin();
        step = valueSchemeaBean.getStep();
    }

    @Override
    public String getDps(Object value) {
        // Unboxing requires an Integer: a Long or a null throws before the JSON is built.
        int desValue = (int)value;
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        String json = "";
        try {
            jsonObject.put(dpId, desValue);
        }catch (JSONException e){
            return json;
        }
        json = jsonObject.toString();
        return json;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public boolean isAddFlag() {
        return isAddFlag;
    }

    public void setAddFlag(boolean addFlag) {
        isAddFlag = addFlag;
    }

    public void setReduce() {
        this.isAddFlag = false;
    }

    @Override
    public String getDps() {
        String dps = "";
        // Example: a stored 5 gives {dpId: 6} when adding and {dpId: 4} after setReduce. The
        // change is always 1, not step, and Integer.MAX_VALUE plus one wraps to Integer.MIN_VALUE.
        int desValue = (int)curDpValue;
        if(isAddFlag)
            desValue += 1;
        else
            desValue  -= 1;
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            jsonObject.put(dpId, desValue);
        }catch (JSONException e){
            return dps;
        }
        dps = jsonObject.toString();
        return dps;
    }

    @Override
    public String toString() {
        return "ValueDpOperateBean{" +
                "max=" + max +
                ", min=" + min +
                ", step=" + step +
                ", isAddFlag=" + isAddFlag +
                '}';
    }
}
