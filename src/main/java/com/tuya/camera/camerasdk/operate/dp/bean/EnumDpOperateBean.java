/*
 * Holds an enum data point's allowed values, read from the schema property JSON, and builds
 * commands either for a given value or for the next value in that range.
 */
package com.tuya.camera.camerasdk.operate.dp.bean;

import com.alibaba.fastjson.JSONObject;
import com.tuya.camera.camerasdk.bean.EnumSchemaExBean;
import com.tuya.smart.android.device.bean.SchemaBean;

import java.util.ArrayList;

import org.json.JSONException;

public class EnumDpOperateBean extends DpOperateBean {

    /**
     * Filled by the four-argument constructor or by setRangList; the no-argument constructor
     * leaves it null.
     */
    ArrayList<Object> rangList;
    /**
     * Set only through setDisplayNameList and null until then.
     */
    ArrayList<String> displayNameList;

    public EnumDpOperateBean() {
        super();
    }

    public EnumDpOperateBean(String devId, String dpId, Object curDpValue, SchemaBean schemaBean) {
        super(devId, dpId, curDpValue, schemaBean);
        // Parses the schema property with fastjson into EnumSchemaExBean; getRange supplies the
        // entries that are copied into a new list.
        EnumSchemaExBean valueSchemeaBean = JSONObject.parseObject(schemaBean.getProperty(), EnumSchemaExBean.class);
        rangList = new ArrayList<>();
        rangList.addAll(valueSchemeaBean.getRange());
    }

    public ArrayList<Object> getRangList() {
        return rangList;
    }

    public ArrayList<String> getDisplayNameList() {
        return displayNameList;
    }

    @Override
    public String getDps(Object value) {
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        String json = "";
        try {
            // The value is written as given, with no check against the range.
            jsonObject.put(dpId, value);
        }catch (JSONException e){
            return json;
        }
        json = jsonObject.toString();
        return json;
    }
    /**
     * 取枚举范围中当前值的下一个值，到末尾后循环回第一个
     */
    @Override
    public String getDps() {
        // Example with range [a, b, c]: a current b gives index 2 and sends c. A current c gives
        // 3, which wraps to 0 and sends a. A value not in the range gives -1 + 1 = 0, so it also
        // sends a. An empty range still reaches get(0) and throws IndexOutOfBoundsException.
        int curIndex = rangList.indexOf(curDpValue) + 1;
        if(curIndex >= rangList.size())
            curIndex = 0;
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        String json = "";
        try {
            jsonObject.put(dpId, rangList.get(curIndex));
        }catch (JSONException e){
            return json;
        }
        json = jsonObject.toString();
        return json;
    }

    public void setRangList(ArrayList<Object> rangList) {
        this.rangList = rangList;
    }

    public void setDisplayNameList(ArrayList<String> displayNameList) {
        this.displayNameList = displayNameList;
    }
}
