/*
 * Builds the JSON command for a boolean data point, either from an explicit value or by flipping
 * the stored current value.
 */
package com.tuya.camera.camerasdk.operate.dp.bean;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.bean.SchemaBean;

import org.json.JSONException;
import org.json.JSONObject;

public class BoolDpOperateBean extends DpOperateBean {

    public BoolDpOperateBean(String devId, String dpId, Object curDpValue, SchemaBean schemaBean) {
        super(devId, dpId, curDpValue, schemaBean);
    }

    @Override
    public String getDps(Object value) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A non-Boolean value throws ClassCastException, which the JSONException handler does
            // not catch.
            boolean desValue = (boolean)value;
            jsonObject.put(dpId, desValue);
        }catch (JSONException e){
            L.e("BoolDpOperateBean", e.toString());
            return "";
        }
        return jsonObject.toString();
    }

    @Override
    public String getDps() {
        String dps = "";
        JSONObject jsonObject = new JSONObject();
        try {
            // Toggles the value: a stored true yields {dpId: false}. A null current value throws
            // NullPointerException on unboxing.
            boolean desValue = !(boolean)curDpValue;
            jsonObject.put(dpId, desValue);
        }catch (JSONException e){
            return dps;
        }
        dps = jsonObject.toString();
        return dps;
    }
}
