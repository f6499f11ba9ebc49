/*
 * Enum operator for data point "155" with the DOOE_BELL_RING_EXIST_STATUS action, turning a
 * DoorBellRingMode into its string code.
 */
package com.tuya.camera.camerasdk.operate.dp;

import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.camera.camerasdk.mode.DoorBellRingMode;
import com.tuya.smart.sdk.bean.DeviceBean;

public class DpDoorBellRingExistStatus extends EnumDpOperator {
    public DpDoorBellRingExistStatus(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    public String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.DOOE_BELL_RING_EXIST_STATUS;
    }

    /**
     * Maps a DoorBellRingMode to its code, e.g. MATCH gives "1"; any other object, null included,
     * throws a RuntimeException instead of yielding a value.
     */
    @Override
    protected String foundDpValue(Object modeObject) {
        String dpValue = "";
        if(modeObject instanceof DoorBellRingMode){
            DoorBellRingMode mode = (DoorBellRingMode) modeObject;
            dpValue = mode.getDpValue();
        }else{
            throw new RuntimeException(new Throwable("segment fault."));
        }
        return dpValue;
    }

    public final static String ID = "155";
}
