/*
 * Declares the camera settings a caller works against. Most features have a boolean isSupport
 * check, a read that returns Object or boolean, and a write that takes the new setting plus an
 * OperatorMsgBean. Reads typed as Object leave the concrete type to the implementation, so callers
 * must cast. Several features have a void request method, and the matching getter is the only way
 * this interface offers to read that value. Timeout handling, access to the underlying
 * ITuyaDevice, firmware calls and onDestroy come at the end.
 */
package com.tuya.camera.camerasdk.operate.dp;

import com.tuya.camera.camerasdk.bean.OperatorMsgBean;
import com.tuya.camera.camerasdk.mode.DoorBellRingMode;
import com.tuya.camera.camerasdk.mode.DoorBellRingSoundsMode;
import com.tuya.camera.camerasdk.mode.FPSMode;
import com.tuya.camera.camerasdk.mode.MotionMonitorSensitivityMode;
import com.tuya.camera.camerasdk.mode.NightStatusMode;
import com.tuya.camera.camerasdk.mode.PIRMode;
import com.tuya.camera.camerasdk.mode.PTZDirection;
import com.tuya.camera.camerasdk.mode.RecordMode;
import com.tuya.camera.camerasdk.mode.SoundSensitivityMode;
import com.tuya.smart.sdk.api.ITuyaDevice;

import java.util.ArrayList;

public interface ICameraMqtt {

    /************************************Monitor Sensitivity***************************************/
    void setMotionMonitorSensitivityMode(MotionMonitorSensitivityMode value, OperatorMsgBean msgEntity);
    /**
     * Returns Object, not the MotionMonitorSensitivityMode the setter takes, so the type read back
     * depends on the implementation.
     */
    Object getMotionMonitorSensitivityValue();
    boolean isSupportMotionMonitorSensitivity();

    /*******************************************Sound********************************************/
    boolean isSupportSoundCheck();
    boolean isSoundCheckOpen();
    void enableSoundCheck(boolean isOpen, OperatorMsgBean msgEntity);

    /*****************************************Sound Sensitivity*********************************/
    void setSoundSensitivity(SoundSensitivityMode value, OperatorMsgBean msgEntity);
    Object getSoundSensitivityValue();
    boolean isSupportSoundSensitivity();

    /*******************************************Movement check********************************************/

    boolean isMotionMonitorOpen();
    /**
     * All-time monitoring has its own support check, separate from isSupportMotionMonitor.
     */
    boolean isSupportMotionMonitorAllTimeOpen();
    boolean isMotionMonitorAllTimeOpen();
    void setMotionMonitorAllTime(boolean value, OperatorMsgBean msgEntity);
    void enableMovementCheck(boolean enable, OperatorMsgBean msgEntity);
    void enableMovementCheckRecord(boolean enable, OperatorMsgBean msgEntity);
    boolean isSupportMotionMonitor();
    boolean isSupportMotionMonitorRecord();
    boolean isMotionMonitorRecordOpen();
    boolean isSupportMotionMonitorTimePiece();
    /**
     * The time piece is read and written as a String, unlike most getters here, which return
     * Object.
     */
    String getMotionMonitorTimePieceValue();
    void setMotionMonitorTimePiece(String timePiece, OperatorMsgBean requestId);

    /**
     * Has the same ArrayList<Object> shape as EnumDpOperator.getRangeList, but the separation
     * setter takes a String rather than an element of this list.
     */
    ArrayList<Object> getMotionMonitorSeparationRangeList();
    boolean isSupportMotionMonitorSeparation();
    Object getMotionMonitorSeparationValue();
    void setMotionMonitorSeparation(String separation, OperatorMsgBean requestId);
    /*********************************************Indicator light******************************************/
    boolean isSupportIndicatorLight();
    boolean isIndicatorLightOpen();
    void enableIndicatorLight(boolean isOpen, OperatorMsgBean requestId);

    /*********************************************sleep mode**************************************************/
    boolean isSupportSleep();
    boolean isSleepOpen();
    void enableSleep(boolean isOpen, OperatorMsgBean requestId);

    /********************************************water mark************************************************/
    boolean isSupportWaterMark();
    boolean isWaterMarkOpen();
    void enableWaterMark(boolean enbale, OperatorMsgBean requestId);

    /*********************************************Electric***********************************************/
    boolean isSupportElectric();
    /**
     * Electric, temperature, humidity, electric mode and doorbell picture declare only a support
     * check and a getter, with no setter.
     */
    Object getElectricValue();

    /**********************************************Wifi signal***************************************************/
    boolean isSupportWifi();
    /**
     * requestWifiSignal returns void, so getWifiSignalValue is the only read path this interface
     * gives for the signal.
     */
    void requestWifiSignal(OperatorMsgBean requestId);
    Object getWifiSignalValue();

    /*********************************TF card status*********************************************/
    void requestSDCardStatus(OperatorMsgBean requestId);
    boolean isSupportSDcardStatus();
    Object getSDCardStatusValue();

    /**********************************temperature************************************************/
    boolean isSupportTemperatrue();
    Object getTemperatureSignalValue();

    /**********************************humidity************************************************/
    boolean isSupportHumidity();
    Object getHumiditySignalValue();

    /**********************************night mode************************************************/
    boolean isSupportNightMode();
    void setIRNightMode(NightStatusMode flag, OperatorMsgBean requestId);
    Object getNightModeValue();

    /********************************PIR**********************************************************/
    boolean isSupportPIR();
    void setPIR(PIRMode flag, OperatorMsgBean requestId);
    Object getPIR();

    /*********************************record model*********************************************/
    boolean isSupportRecordModel();
    Object getRecordModelValue();
    void setRecodeMode(RecordMode flag, OperatorMsgBean requestId);

    /******************************PTZ rotate**********************************************/
    boolean isSupportPTZ();
    /**
     * PTZ movement takes no OperatorMsgBean: startPtz receives a direction and stopPtz takes no
     * argument.
     */
    void startPtz(PTZDirection value);
    void stopPtz();

    /***************************doorbell ring status******************************************/
    boolean isSupportDoorBellRingStatus();
    void setDoorBellRingExistStatus(DoorBellRingMode flag, OperatorMsgBean requestId);
    Object getDoorBellRingStatus();

    /*******************************duplex audio module****************************************/
    boolean isSupportDuplex();

    /*******************************Wake**********************************************/
    boolean isSupportWirelessAwake();
    /**
     * Wake takes no argument and no OperatorMsgBean, and isWirelessAwake returns Object despite
     * its "is" prefix.
     */
    void enableWirelessWake();
    Object isWirelessAwake();

    void requestWirelessWakeValue(OperatorMsgBean requestId);

    /*******************************FPS**********************************************/
    boolean isSupportFPSSet();
    Object getFPSValue();
    void setFPS(FPSMode fpsMode, OperatorMsgBean requestId);

    /*********************************electric lock*******************************************/
    boolean isSupportElectricLock();
    boolean isElectricLock();
    void enableElectricLock(boolean isOpen, OperatorMsgBean requestId);

    /*****************************mirror*************************************************/
    boolean isSupportMirror();
    boolean isMirrorEnable();
    void enableMirror(boolean isEnable, OperatorMsgBean requestId);

    /*****************************electric mode*************************************************/
    boolean isSupportElectricMode();
    Object getElectricModeValue();

    /*****************************electric low power show*************************************************/
    boolean isSupportElectricLowPowerTip();
    /**
     * The low-power tip and the doorbell ring volume take plain ints, and no range is declared for
     * them here.
     */
    void setElectricLowPowerTipValue(int value, OperatorMsgBean requestId);
    Object getElectricLowPowerTipValue();

    /*****************************bulb lamp*************************************************/
    boolean isSupportBulb();
    boolean isBulbOpen();
    void enableBulbSwitch(boolean isOpen, OperatorMsgBean requestId);

    /*****************************doorbell ring volume*************************************************/
    void setDoorBellRingVolume(int volume, OperatorMsgBean requestId);
    boolean isSupportDoorBellRingVolume();
    Object getDoorBellRingVolume();

    /*****************************doorbell ring sounds*************************************************/
    void setDoorBellRingSound(DoorBellRingSoundsMode mode, OperatorMsgBean requestId);
    boolean isSupportDoorBellRingSoundsSelect();
    Object getDoorBellRingSounds();

    /*****************************DoorBell Picture*******************************************/
    boolean isSupportDoorBellPicture();
    Object getDoorBellPicture();

    /****************************wide dynamic range*********************************/
    boolean isSupportWDR();
    boolean isWDROpen();
    void enableWDR(boolean isEnable, OperatorMsgBean requestId);

    /*****************************storage unit******************************************/
    boolean isSupportStorage();
    void requestSDCardStorage(OperatorMsgBean requestId);
    Object getSDCardStorageValue();

    /*****************************SD card record switch******************************************/
    boolean isSupportSdCardRecordSwitch();
    boolean isSDCardRecordSwitch();
    void enableSDCardRecordSwitch(boolean isOpen, OperatorMsgBean requestId);

    /*****************************camera calibration********************************************/
    boolean isSupportCalibration();
    void startCalibrate(OperatorMsgBean requestId);

    /*******************************firmware and device******************************/
    void checkFirmwareVersionUpdate();

    /**
     * Cloud storage has only a support check and no read or write.
     */
    boolean isSupportCloudStorage();

    /**
     * Takes the id of a request that timed out and returns a boolean whose meaning is left to the
     * implementation.
     */
    boolean notifyTimeout(String timeoutRequestId);

    /**
     * Exposes the underlying ITuyaDevice for calls outside this interface.
     */
    ITuyaDevice getTuyaDevice();

    void onDestroy();

    /**
     * Unmount, format and format-status query each have their own support check, paired with a
     * method that takes an OperatorMsgBean.
     */
    boolean isSupportStorageUmount();

    void umountSdcard(OperatorMsgBean requestId);

    boolean isSupportStorageFormat();
    void formatSdcard(OperatorMsgBean requestId);

    boolean isSupportStorageQuery();
    void requestFormatStatus(OperatorMsgBean requestId);

    /**
     * The firmware methods take no arguments and return void, so any result must arrive some other
     * way than a return value.
     */
    void requestFirmwareUpgrade();

    void requestFirmwareUpgradePercent();
}
