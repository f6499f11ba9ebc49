/*
 * Wraps a raw data point that is read-only here: both command builders return null. The current
 * value is read as hex text, turned into bytes and then into a String.
 */
package com.tuya.camera.camerasdk.operate.dp.bean;

import com.tuya.smart.android.common.utils.HexUtil;
import com.tuya.smart.android.device.bean.SchemaBean;

public class RawDpOperateBean extends DpOperateBean {

    public RawDpOperateBean(String devId, String dpId, Object curDpValue, SchemaBean schemaBean) {
        super(devId, dpId, curDpValue, schemaBean);
    }

    @Override
    public String getDps(Object value) {
        return null;
    }

    @Override
    public String getDps() {
        return null;
    }

    @Override
    public Object getCurDpValue(){
        // new String(byte[]) uses the platform default charset, and a null stored value throws
        // NullPointerException.
        return new String(HexUtil.hexStringToBytes(curDpValue.toString()));
    }
}
