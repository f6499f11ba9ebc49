/*
 * Contract for one device data point: it builds the command JSON, reports support and holds the
 * latest known value.
 */
package com.tuya.camera.camerasdk.operate.dp;

import com.tuya.camera.camerasdk.operate.ICameraOperator;

public interface IDpOperator extends ICameraOperator {

    String generateDps(Object value);

    boolean isSupport();
    /**
     * 获取当前值
     */
    Object getCurValue();

    /**
     * 更新当前值
     */
    void updateCurValue(Object value);
}
