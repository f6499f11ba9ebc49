/*
 * Picks out a device's writable bool data points for quick operation and sums up their switch
 * state in a single number.
 */
package com.syteno.stencil.bean;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The operable data points of a device or group: its writable bool dps, and their switch status
 * (0 none, 1 all on, 2 some off).
 */
public class DeviceOperateBean {

    private final List<DpOperateBean> dpOperateBeanList = new ArrayList<>();
    private int switchStatus;

    public DeviceOperateBean(DeviceBean deviceBean, long groupId) {
        // Only schema entries of type bool whose mode text contains "w" count; each takes its
        // current value from the device's dps map.
        for (SchemaBean schemaBean : deviceBean.getSchemaMap().values()) {
            if ("bool".equals(schemaBean.getSchemaType()) && String.valueOf(schemaBean.getMode()).contains("w")) {
                Object value = deviceBean.getDps().get(schemaBean.getId());
                dpOperateBeanList.add(new DpOperateBean(schemaBean.getId(), schemaBean.getName(), schemaBean.getCode(), value));
                // Status starts at 0 and becomes 1 while every value seen is TRUE; once one value
                // is not TRUE it becomes 2 and stays 2. For example, true, false, true gives 1,
                // then 2, then 2.
                switchStatus = Boolean.TRUE.equals(value) && switchStatus != 2 ? 1 : 2;
            }
        }
    }

    public boolean hasDpOperate() {
        return !dpOperateBeanList.isEmpty();
    }

    public List<DpOperateBean> getDpOperateBeanList() {
        return dpOperateBeanList;
    }

    public int getSwitchStatus() {
        return switchStatus;
    }
}
