/*
 * Declares the control surface for one camera device: connection, live preview, pan-tilt, talk,
 * recording and snapshots, feature toggles, firmware upgrade, SD card handling and playback.
 * Capability checks named isSupport... sit beside setters, enable... switches and getters for the
 * same features, so callers can test support before calling them. Many getters return Object,
 * which leaves the value's type to each implementation. The request... methods return void, so no
 * data comes back from those calls.
 */
package com.tuya.camera.camerasdk;

import com.tuya.camera.camerasdk.bean.TimePieceBean;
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
import com.tuya.tutk.view.TutkMoniterVideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface ISyteNoCamera {

    /**
     * Takes a device id and returns an int code; what each code means is left to the
     * implementation.
     */
    int checkDeviceOnline(String devId);

    void connect();

    void disconnect();

    void enableMirror(boolean open);

    void startPreview();

    void stopPreview();

    void startPtz(PTZDirection direction);

    void stopPtz();

    void startTalk();

    void stopTalk();

    void startCalibrate();

    /**
     * Two overloads: one builds a view from a position and size, the other takes an existing view.
     */
    TutkMoniterVideoView generateCameraView(int x, int y, int w, int h);

    void generateCameraView(TutkMoniterVideoView tutkMoniterVideoView);

    /**
     * The directory and file name are passed separately. stopRecord later takes a camera id int
     * instead of paths.
     */
    void startRecord(String filedir, String MP4name);

    /**
     * As with startRecord, the directory and file name are passed separately.
     */
    void snapShoot(String filedir, String JPGName);

    void enableMute(boolean open);

    void enableHd(boolean open);

    void enableIndicatorLight(boolean open);

    void isDuplex(boolean open);

    boolean isSleepOpen();

    boolean isIndicatorLightOpen();

    /**
     * Returns Object instead of boolean, unlike the state queries around it.
     */
    Object isWirelessAwakeValue();

    boolean isElectricLock();

    boolean isSoundCheckOpen();

    boolean isBulbOpen();

    boolean isWDROpen();

    boolean isWaterMarkOpen();

    boolean isMirrorEnable();

    boolean isMotionMonitorOpen();

    boolean isMotionMonitorAllTimeOpen();

    boolean isMotionMonitorRecordOpen();

    boolean isCameraMoving();

    boolean isHDOn();

    boolean isPreviewOn();

    boolean isMuting();

    boolean isTalkBacking();

    void onDestroy();

    /**
     * Capability checks. Each takes no arguments and returns a boolean, so support is a property
     * of the implementing object.
     */
    boolean isSupportPTZ();

    boolean isSupportCalibration();

    boolean isSupportDuplex();

    boolean isSupportIndicatorLight();

    boolean isSupportWirelessAwake();

    boolean isSupportSleep();

    boolean isSupportElectricLock();

    boolean isSupportSoundCheck();

    boolean isSupportNightMode();

    boolean isSupportMirror();

    boolean isSupportWDR();

    boolean isSupportFPSSet();

    boolean isSupportCloudStorage();

    boolean isSupportWifi();

    boolean isSupportStorage();

    boolean isSupportStorageFormat();

    boolean isSupportStorageUmount();

    boolean isSupportStorageQuery();

    boolean isSupportPIR();

    boolean isSupportSoundSensitivity();

    boolean isSupportMotionMonitorTimePiece();

    boolean isSupportDoorBellRingVolume();

    boolean isSupportDoorBellPicture();

    boolean isSupportDoorBellRingSounds();

    boolean isSupportDoorBellRingStatus();

    boolean isSupportElectric();

    boolean isSupportElectricMode();

    boolean isSupportElectricLowPowerTip();

    boolean isSupportMotionMonitorSensitivity();


    boolean isSupportMotionMonitorSeparation();

    boolean isSupportMotionMonitorRecord();

    boolean isSupportMotionMonitorAllTimeOpen();

    boolean isSupportMotionMonitor();


    boolean isSupportWaterMark();

    boolean isSupportTemperature();

    boolean isSupportHumidity();

    boolean isSupportSdCardRecordSwitch();

    boolean isSupportSDcardStatus();

    boolean isSupportRecordModel();

    boolean isSupportBulb();

    /**
     * Three firmware steps with no return values: checking for an update, requesting the upgrade
     * and requesting its percent.
     */
    void checkFirmwareVersionUpdate();

    void requestFirmwareUpgrade();

    void requestFirmwareUpgradePercent();

    void setSoundSensitivity(SoundSensitivityMode recordMode);

    void setDoorBellRingVolume(int volume);

    void setDoorBellRingSounds(DoorBellRingSoundsMode doorBellRingMode);

    void setDoorBellRingExistStatus(DoorBellRingMode doorBellRingMode);

    boolean isRecording();

    void stopRecord(int mCameraID);


    void enableElectricLock(boolean b);

    void setIRNightMode(NightStatusMode nightStatusMode);

    void enableWDR(boolean open);

    void setFPS(FPSMode fps);

    void setPIR(PIRMode pirMode);

    void setRecodeMode(RecordMode recodeMode);

    void setMotionMonitorSensitivityMode(MotionMonitorSensitivityMode motionMonitorSensitivityMode);

    /**
     * The separation and time piece settings take raw strings, and the interface leaves their
     * format to the implementation.
     */
    void setMotionMonitorSeparation(String s);

    void setMotionMonitorTimePiece(String s);

    void setMotionMonitorAllTime(boolean enabled);

    void enableSleep(boolean open);

    void enableSoundCheck(boolean open);

    ArrayList<Object> getMotionMonitorSeparationRangeList();

    String getMotionMonitorTimePieceValue();

    Object getMotionMonitorSensitivityValue();

    Object getMotionMonitorSeparationValue();

    Object getSoundSensitivityValue();

    Object getElectricModeValue();

    Object getElectricValue();

    Object getRecordModelValue();

    Object getTemperatureSignalValue();

    Object getWifiSignalValue();

    Object getHumiditySignalValue();

    Object getPIR();

    Object getSDCardStatusValue();

    Object getSDCardStorageValue();

    Object getNightModeValue();

    Object getFPSValue();

    Object getElectricLowPowerTipValue();

    String getSerialNumber();

    /**
     * Two separate int states: currentState for the general state and currentP2pState for the P2P
     * state.
     */
    int currentState();

    int currentP2pState();

    /**
     * Exposes the underlying ITuyaDevice for calls outside this interface.
     */
    ITuyaDevice getTuyaDevice();

    void enableMovementCheck(boolean b);

    void enableMovementCheckRecord(boolean b);

    void enableSDCardRecordSwitch(boolean b);

    /**
     * Takes no argument, unlike the other enable methods, which take a boolean.
     */
    void enableWirelessWake();

    boolean isSDCardRecordSwitch();

    Object getDoorBellPicture();

    Object getDoorBellRingStatus();

    Object getDoorBellRingSounds();

    Object getDoorBellRingVolume();

    void setCameraMode(int mode);

    /**
     * The four request methods return void, so no result comes back through the call itself.
     */
    void requestSDStorage();

    void requestSDStatus();

    void requestFormatStatus();

    void requestWifiSignal();

    void setElectricLowPowerTipValue(int changedPercent);

    void formatSdcard();

    void umountSdcard();

    void enableBulbSwitch(boolean open);

    void enableWaterMark(boolean open);

    /**
     * Playback caches: the month cache maps a String key to lists of strings, and the day cache
     * maps a String key to lists of TimePieceBean.
     */
    Map<String, List<String>> getPlaybackDataMonthCache();

    Map<String, List<TimePieceBean>> getPlaybackDataDayCache();

    boolean isCalenderDate();

    /**
     * Month requests take a year and month, and day requests add a day. All are separate ints, and
     * both methods return void.
     */
    void requestPlaybackDayDateByMonth(int calendarYear, int calendarMonth);

    void requestPlaybackTimeSliceDataByDay(int calendarYear, int calendarMonth, int day);

    boolean isPlaybackStarting();

    void requestCurrentPlaybackDataTime();

    int getCurViewHeight();

    int getCurViewWidth();

    /**
     * Playback starts from a date string. playbackSeek takes a string, while playbackSeek2 takes a
     * TimePieceBean.
     */
    void playbackStart(String date);

    void playbackStop();

    void playbackResume();

    void playbackSeek(String s);

    void playbackSeek2(TimePieceBean s);

    /**
     * Takes a boolean, while playbackResume takes no argument.
     */
    void playbackPause(boolean pause);

}
