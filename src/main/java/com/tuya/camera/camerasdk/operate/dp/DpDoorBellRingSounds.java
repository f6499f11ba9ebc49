/*
 * Enum operator for data point "156" with the DOOR_BELL_RING_SOUNDS_SELECT action, turning a
 * DoorBellRingSoundsMode into its string code.
 */
package com.tuya.camera.camerasdk.operate.dp;

import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.camera.camerasdk.mode.DoorBellRingSoundsMode;
import com.tuya.smart.sdk.bean.DeviceBean;

public class DpDoorBellRingSounds extends EnumDpOperator{
    public DpDoorBellRingSounds(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    public String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.DOOR_BELL_RING_SOUNDS_SELECT;
    }

    /**
     * Accepts only a DoorBellRingSoundsMode, e.g. RING_3 gives "3"; any other object, null
     * included, throws a RuntimeException.
     */
    @Override
    protected String foundDpValue(Object modeObject) {

        String dpValue = "";

        if(modeObject instanceof DoorBellRingSoundsMode){
            DoorBellRingSoundsMode mode = (DoorBellRingSoundsMode) modeObject;
            dpValue = mode.getDpValue();
        }else{
            throw new RuntimeException(new Throwable("segment fault."));
        }

        return dpValue;
    }

    /**
     * Static, so it is already set when the base constructor calls getDpId().
     */
    public final static String ID = "156";
}
