/*
 * Holds one operator per known data point for a single device and answers queries by data point
 * ID. The constructor builds every operator up front from the same DeviceBean, and each reports
 * its own support through isSupport; unsupported ones stay in the list so lookups still find them.
 * Incoming dps maps update cached values, generateDps builds the command for a new value, and the
 * inherited notify methods report results, all through the same linear lookup by ID.
 */
package com.tuya.camera.camerasdk.operate.dp;

import com.tuya.camera.camerasdk.operate.CamOperatorManager;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DpCamOperatorManager extends CamOperatorManager {

    private static final String TAG = "DpCamOperatorManager";

    private List<IDpOperator> mDpOperatorList = new ArrayList<>();

    /**
     * List order decides which operator findOperatorByID returns if two share an ID, since the
     * first match wins.
     */
    public DpCamOperatorManager(DeviceBean deviceBean){
        mDpOperatorList.add(new DpDoorBellPicture(deviceBean));
        mDpOperatorList.add(new DpWirelessAwake(deviceBean));
        mDpOperatorList.add(new DpSleep(deviceBean));

        mDpOperatorList.add(new DpBulbSwitch(deviceBean));
        mDpOperatorList.add(new DpCalibration(deviceBean));

        mDpOperatorList.add(new DpMirror(deviceBean));

        mDpOperatorList.add(new DpMotionMonitorOpenAllTime(deviceBean));
        mDpOperatorList.add(new DpMotionMonitorOpenTimePiece(deviceBean));
        mDpOperatorList.add(new DpMotionMonitorRecordSwitch(deviceBean));
        mDpOperatorList.add(new DpMotionMonitorSensitivity(deviceBean));
        mDpOperatorList.add(new DpMotionMonitorSwitch(deviceBean));
        mDpOperatorList.add(new DpMotionMonitorSeparation(deviceBean));

        mDpOperatorList.add(new DpNightMode(deviceBean));

        mDpOperatorList.add(new DpPTZ(deviceBean));
        mDpOperatorList.add(new DpPTZStop(deviceBean));

        mDpOperatorList.add(new DpSDFormat(deviceBean));
        mDpOperatorList.add(new DpSDFormatStatus(deviceBean));
        mDpOperatorList.add(new DpSDUmount(deviceBean));
        mDpOperatorList.add(new DpSDStorage(deviceBean));
        mDpOperatorList.add(new DpSoundCheck(deviceBean));
        mDpOperatorList.add(new DpSoundSensitivity(deviceBean));
        mDpOperatorList.add(new DpStatusLight(deviceBean));
        mDpOperatorList.add(new DpWaterMark(deviceBean));
        mDpOperatorList.add(new DpWDR(deviceBean));

        mDpOperatorList.add(new TransferWifiSignal(deviceBean));
        mDpOperatorList.add(new DpTemperature(deviceBean));
        mDpOperatorList.add(new DpHumidity(deviceBean));
        mDpOperatorList.add(new DpWifiSignal(deviceBean));
        mDpOperatorList.add(new DpCloudStorage(deviceBean));
        mDpOperatorList.add(new DpFPS(deviceBean));
        mDpOperatorList.add(new DpSDStatus(deviceBean));

        mDpOperatorList.add(new DpElectric(deviceBean));
        mDpOperatorList.add(new DpElectricMode(deviceBean));
        mDpOperatorList.add(new DpElectricLowPowerTip(deviceBean));

        mDpOperatorList.add(new DpRecordModel(deviceBean));
        mDpOperatorList.add(new DpSDCardRecordSwitch(deviceBean));
        mDpOperatorList.add(new DpDuplex(deviceBean));
        mDpOperatorList.add(new DpElectricLock(deviceBean));
        mDpOperatorList.add(new DpPIR(deviceBean));

        mDpOperatorList.add(new DpDoorBellRingExistStatus(deviceBean));
        mDpOperatorList.add(new DpDoorBellRingSounds(deviceBean));
        mDpOperatorList.add(new DpDoorBellRingVolume(deviceBean));
    }

    /**
     * A null map does nothing; keys that match no operator, or an unsupported one, are skipped,
     * e.g. a map with key "131" and a key no operator owns updates only DpFPS, and only if the
     * device supports it.
     */
    public void updateDps(Map<String, Object> dps){
        if(dps != null){
            for(Map.Entry<String, Object> entry : dps.entrySet()){
                IDpOperator iCameraOperator = findOperatorByID(entry.getKey());
                if(iCameraOperator != null && iCameraOperator.isSupport())
                    iCameraOperator.updateCurValue(entry.getValue());
            }
        }
    }

    /**
     * Updates the cache without the isSupport check that updateDps makes, so the id should belong
     * to a supported operator; an unknown id is ignored.
     */
    public void updateValueCache(String id, Object o){
        IDpOperator iCameraOperator = findOperatorByID(id);
        if(iCameraOperator != null)
            iCameraOperator.updateCurValue(o);
    }

    /**
     * An unknown id reads as unsupported rather than failing.
     */
    public boolean querySupportByID(String id){
        IDpOperator iCameraOperator = findOperatorByID(id);
        if(iCameraOperator != null)
            return  iCameraOperator.isSupport();
        return false;
    }

    /**
     * Returns null for an unknown id; otherwise the operator's holder builds the dps string for o.
     */
    public String generateDps(String id, Object o){

        IDpOperator iCameraOperator = findOperatorByID(id);
        if(iCameraOperator != null)
            return  iCameraOperator.generateDps(o);
        return null;

    }

    public Object queryCurValueByID(String id){

        IDpOperator iCameraOperator = findOperatorByID(id);
        if(iCameraOperator != null)
            return  iCameraOperator.getCurValue();
        return null;
    }

    /**
     * Only operators extending EnumDpOperator have a range list; any other operator, or an unknown
     * id whose lookup gives null, makes this throw a RuntimeException.
     */
    public ArrayList<Object> getRangeListByID(String id){
        IDpOperator iCameraOperator = findOperatorByID(id);

        if(iCameraOperator instanceof EnumDpOperator){
            EnumDpOperator enumDpOperator = (EnumDpOperator) iCameraOperator;
            return enumDpOperator.getRangeList();
        }else{
            throw new RuntimeException(new Throwable("wrong dp type."));
        }

    }

    /**
     * Scans in list order and returns the first operator whose ID equals id, or null if none does,
     * including when id is null.
     */
    @Override
    protected IDpOperator findOperatorByID(String id) {
        IDpOperator desOperator = null;
        for(IDpOperator operator : mDpOperatorList){
            if(operator.getID().equals(id)){
                desOperator = operator;
                break;
            }
        }
        return desOperator;
    }

}
