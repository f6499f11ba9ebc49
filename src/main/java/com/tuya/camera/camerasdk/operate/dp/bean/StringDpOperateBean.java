/*
 * Builds the JSON command for a string data point. The one-argument form uses the given value, and
 * the no-argument form re-sends the stored current value unchanged.
 */
package com.tuya.camera.camerasdk.operate.dp.bean;

import com.tuya.camera.camerasdk.util.Lg;
import com.tuya.smart.android.device.bean.SchemaBean;

import org.json.JSONException;
import org.json.JSONObject;

public class StringDpOperateBean extends DpOperateBean {

    public StringDpOperateBean(String devId, String dpId, Object curDpValue, SchemaBean schemaBean) {
        super(devId, dpId, curDpValue, schemaBean);
    }

    @Override
    public String getDps(Object value) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A non-String value throws ClassCastException. A null value passes the cast, and
            // org.json's put with a null value removes the key, giving {}.
            String desValue = (String)value;
            jsonObject.put(dpId, desValue);
        }catch (JSONException e){
            Lg.e("BoolDpOperateBean", e.toString());
            return "";
        }
        return jsonObject.toString();
    }

    @Override
    public String getDps() {
        String dps = "";
        JSONObject jsonObject = new JSONObject();
        try {
            // No toggling happens here, unlike the boolean and enum beans: the command carries the
            // current value as it is.
            String desValue = (String)curDpValue;
            jsonObject.put(dpId, desValue);
        }catch (JSONException e){
            return dps;
        }
        dps = jsonObject.toString();
        return dps;
    }
}
