/*
 * Base for operators of enum data points: a subclass maps a caller's value to one enum entry in
 * foundDpValue, and generateDps passes that entry on to the inherited BaseDpOperator.generateDps.
 */
package com.tuya.camera.camerasdk.operate.dp;

import com.tuya.camera.camerasdk.operate.dp.bean.EnumDpOperateBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;

/**
 * 枚举数据点操作类，ipc.
 */
public abstract class EnumDpOperator extends BaseDpOperator {

    public EnumDpOperator(DeviceBean devBean) {
        super(devBean);
    }

    /**
     * 将传入的值转换为对应的dp值
     */
    protected abstract String foundDpValue(Object value);

    /**
     * 根据指定的值，输出dps
     */
    @Override
    public String generateDps(Object value) {
        return super.generateDps(foundDpValue(value));
    }

    public ArrayList<Object> getRangeList(){
        // The cast assumes the inherited dpOperateBean is an EnumDpOperateBean, and the caller
        // receives the bean's own list, not a copy.
        return ((EnumDpOperateBean)dpOperateBean).getRangList();
    }
}
