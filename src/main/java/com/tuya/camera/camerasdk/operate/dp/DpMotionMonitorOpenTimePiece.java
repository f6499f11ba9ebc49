/*
 * Operator for data point "114", reported under the shared MOTION_MONITOR action with its own
 * sub-action. Values pass through BaseDpOperator unchanged.
 */
package com.tuya.camera.camerasdk.operate.dp;

import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * @see CameraNotifyModel.ACTION#MOTION_MONITOR
 * @see CameraNotifyModel.SUB_ACTION#TIME_PIECE
 */

public class DpMotionMonitorOpenTimePiece extends BaseDpOperator {

    public static final String ID = "114";

    public DpMotionMonitorOpenTimePiece(DeviceBean deviceBean) {
        super(deviceBean);
    }


    @Override
    public String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.MOTION_MONITOR;
    }

    /**
     * TIME_PIECE keeps these events distinct from the all-time operator ("135"), which reports
     * under the same action with sub-action ALL_TIME.
     */
    @Override
    protected CameraNotifyModel.SUB_ACTION getNotifySubAction() {
        return CameraNotifyModel.SUB_ACTION.TIME_PIECE;
    }
}
