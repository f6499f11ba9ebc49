/*
 * Implements the camera interface by forwarding every call to one of two collaborators inherited
 * from BaseTuyaCamera, with no logic of its own. mP2PCamera takes the connection, preview,
 * snapshot, record, talk-back, playback, mute, HD, camera mode and view-size calls, while
 * mDpCamera takes the PTZ moves, the SD card and firmware requests, the device switches and modes,
 * and the isSupport checks and device value getters. Most writes to mDpCamera carry an operator
 * bean from generateOperatorMsgBean(), while requestSDStatus uses
 * generateOperatorMsgBeanWithTimeOut() instead. SyteNoCameraFactory keeps one instance per device
 * id and calls onDestroy on each one when it tears them all down.
 */
package com.tuya.camera.camerasdk;

import android.content.Context;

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
import com.tuya.camera.camerasdk.util.BaseTuyaCamera;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.tutk.view.TutkMoniterVideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TuyaCamera extends BaseTuyaCamera {

    /**
     * Built by SyteNoCameraFactory with the application context and the device bean; mP2PCamera
     * and mDpCamera are not assigned in this class, so every method below relies on what
     * BaseTuyaCamera sets up.
     */
    public TuyaCamera(Context context, DeviceBean mDevBean) {
        super(context, mDevBean);
    }

    /**
     * Hands the view rectangle to mP2PCamera and returns the view it produces directly, with no
     * wrapping here.
     */
    @Override
    public TutkMoniterVideoView generateCameraView(int x, int y, int width, int height) {
        return mP2PCamera.generateCameraView(x, y, width, height);
    }

    /**
     * Overload for a view the caller already has: the existing view is passed to mP2PCamera and
     * nothing is returned.
     */
    @Override
    public void generateCameraView(TutkMoniterVideoView moniterVideoView) {
        mP2PCamera.generateCameraView(moniterVideoView);
    }

    /**
     * Passes the caller's duplex flag to mP2PCamera; whether the device supports duplex is a
     * separate question, answered by isSupportDuplex through mDpCamera.
     */
    @Override
    public void isDuplex(boolean isSupport) {
        mP2PCamera.isDuplex(isSupport);
    }

    /**
     *  Connect Device
     */
    @Override
    public void connect() {
        // Connection, preview and talk-back all go to mP2PCamera, and the matching isPreviewOn and
        // isTalkBacking checks read from the same object.
        mP2PCamera.connect();
    }

    /**
     *  Disconnect Device
     */
    @Override
    public void disconnect() {
        mP2PCamera.disconnect();
    }

    @Override
    public void startPreview() {
        mP2PCamera.startPreview();
    }

    /**
     * stop preview
     *
     */
    @Override
    public void stopPreview() {
        mP2PCamera.stopPreview();
    }

    /**
     *
     * @param fileName  fileName
     * @param filepath  Image file save path
     */
    @Override
    public void snapShoot(String filepath, String fileName) {
        // Arguments reach mP2PCamera in the order path, then file name, the same order this method
        // receives them.
        mP2PCamera.snapShoot(filepath, fileName);
    }

    /**
     *
     * @param path  save path
     * @param fileName  fileName
     */
    @Override
    public void startRecord(String path, String fileName) {
        // As with snapShoot, the save path comes first and the file name second, both passed
        // through unchanged.
        mP2PCamera.startRecord(path, fileName);
    }

    /**
     * stop record
     */
    @Override
    public void stopRecord(int callBack) {
        // The int is forwarded as is to mP2PCamera; this class gives it no meaning of its own.
        mP2PCamera.stopRecord(callBack);
    }

    /**
     *  start talk back
     */
    @Override
    public void startTalk() {
        // Talk-back state started here is reported by isTalkBacking, which reads the same
        // mP2PCamera.
        mP2PCamera.startTalk();
    }

    /**
     * stop talk back
     */
    @Override
    public void stopTalk() {
        mP2PCamera.stopTalk();
    }

    @Override
    public void startPtz(PTZDirection direction) {
        // PTZ movement is sent through mDpCamera and carries no operator bean, unlike the setting
        // writes further down.
        mDpCamera.startPtz(direction);
    }

    /**
     * stop ptz
     *
     */
    @Override
    public void stopPtz() {
        // Also goes to mDpCamera, so start and stop of a move are sent to the same object.
        mDpCamera.stopPtz();
    }

    @Override
    public void requestPlaybackDayDateByMonth(int year, int month) {
        // Playback queries and the month and day cache getters below all use mP2PCamera, so the
        // caches live on the same object these requests are sent to.
        mP2PCamera.requestPlaybackDayDateByMonth(year, month);
    }

    @Override
    public void requestPlaybackTimeSliceDataByDay(int year, int month, int day) {
        mP2PCamera.requestPlaybackTimeSliceDataByDay(year, month, day);
    }

    @Override
    public void playbackStart(String year) {
        // The string is forwarded untouched; its expected format is decided by mP2PCamera, not
        // here.
        mP2PCamera.playbackStart(year);
    }

    @Override
    public void playbackSeek(String sumSeconds) {
        // Two seek forms exist: this one takes a string, playbackSeek2 takes a TimePieceBean; both
        // reach mP2PCamera unchanged.
        mP2PCamera.playbackSeek(sumSeconds);
    }

    @Override
    public void playbackSeek2(TimePieceBean timePieceBean) {
        mP2PCamera.playbackSeek2(timePieceBean);
    }

    @Override
    public void playbackStop() {
        mP2PCamera.playbackStop();
    }

    @Override
    public void playbackPause(boolean needCbFlag) {
        // The flag is forwarded unchanged; playbackResume has no matching flag.
        mP2PCamera.playbackPause(needCbFlag);
    }

    @Override
    public void playbackResume() {
        mP2PCamera.playbackResume();
    }

    /**
     * request now time of playback
     */
    @Override
    public void requestCurrentPlaybackDataTime() {
        mP2PCamera.requestCurrentPlaybackDataTime();
    }

    /**
     *
     * @return get playback date from month cache
     */
    @Override
    public Map<String, List<String>> getPlaybackDataMonthCache() {
        // This method makes no copy of its own; the map mP2PCamera returns is handed straight to
        // the caller, keyed by string with lists of strings as values.
        return mP2PCamera.getPlaybackDataMonthCache();
    }

    /**
     *
     * @return get playback date from day cache
     */
    @Override
    public Map<String, List<TimePieceBean>> getPlaybackDataDayCache() {
        // Values are lists of TimePieceBean, the same type playbackSeek2 accepts.
        return mP2PCamera.getPlaybackDataDayCache();
    }

    /**
     * check talk back status
     * @return talkBack status
     */
    @Override
    public boolean isTalkBacking() {
        return mP2PCamera.isTalkBacking();
    }

    /**
     * check preview status
     * @return preview status
     */
    @Override
    public boolean isPreviewOn() {
        return mP2PCamera.isPreviewOn();
    }
    /**
     * check record status
     * @return record status
     */
    @Override
    public boolean isRecording() {
        return mP2PCamera.isRecording();
    }
    /**
     * check mute status
     * @return mute status
     */

    @Override
    public boolean isMuting() {
        return mP2PCamera.isMuting();
    }

    /**
     * check playback status
     * @return playback status
     */

    @Override
    public boolean isPlaybackStarting() {
        // Like the other status checks in this group, the answer comes from mP2PCamera rather than
        // from any field of this class.
        return mP2PCamera.isPlaybackStarting();
    }
    /**
     * check ptz status
     * @return ptz status
     */

    @Override
    public boolean isCameraMoving() {
        // Moving state is read from mP2PCamera, whereas startPtz and stopPtz send the move through
        // mDpCamera.
        return mP2PCamera.isCameraMoving();
    }
    /**
     * check Calender Date status
     * @return Date status
     */

    @Override
    public boolean isCalenderDate() {
        return mP2PCamera.isCalenderDate();
    }
    /**
     * check if device support ptz
     * @return ptz status
     */

    @Override
    public boolean isSupportPTZ() {
        // PTZ capability comes from mDpCamera, the same object that receives startPtz and stopPtz.
        return mDpCamera.isSupportPTZ();
    }

    /**
     * format sdcard
     */
    @Override
    public void formatSdcard() {
        // SD card operations pass the operator bean that generateOperatorMsgBean() returns for
        // this call; the format progress is asked for separately with requestFormatStatus.
        mDpCamera.formatSdcard(generateOperatorMsgBean());
    }

    /**
     * umount sdcard
     */
    @Override
    public void umountSdcard() {
        mDpCamera.umountSdcard(generateOperatorMsgBean());
    }

    /**
     * check firmware version
     */
    @Override
    public void checkFirmwareVersionUpdate() {
        // The three firmware calls pass no operator bean, unlike the SD card requests and the
        // setting writes.
        mDpCamera.checkFirmwareVersionUpdate();
    }

    /**
     * request firmware update percent
     */
    @Override
    public void requestFirmwareUpgradePercent() {
        mDpCamera.requestFirmwareUpgradePercent();
    }

    /**
     * start the firmware update
     */
    @Override
    public void requestFirmwareUpgrade() {
        mDpCamera.requestFirmwareUpgrade();
    }

    /**
     * request the sdcard format status
     */
    @Override
    public void requestFormatStatus() {
        // Status request for the format started by formatSdcard, sent with its own operator bean.
        mDpCamera.requestFormatStatus(generateOperatorMsgBean());
    }

    /**
     * request the wifi signal
     */

    @Override
    public void requestWifiSignal() {
        // getWifiSignalValue later reads from the same mDpCamera this request goes to.
        mDpCamera.requestWifiSignal(generateOperatorMsgBean());
    }

    /**
     * start calibrate
     */
    @Override
    public void startCalibrate() {
        // Calibration is sent with an operator bean; isSupportCalibration tells whether the device
        // offers it.
        mDpCamera.startCalibrate(generateOperatorMsgBean());
    }

    /**
     * set IndicatorLight
     */
    @Override
    public void enableIndicatorLight(boolean isOpen) {
        mDpCamera.enableIndicatorLight(isOpen, generateOperatorMsgBean());
    }

    /**
     * set ElectricLock
     * @param isOpen
     */
    @Override
    public void enableElectricLock(boolean isOpen) {
        // isElectricLock reads the lock state from mDpCamera, the same object this write goes to.
        mDpCamera.enableElectricLock(isOpen, generateOperatorMsgBean());
    }
    /**
     * mute
     * @param isMute
     */
    @Override
    public void enableMute(boolean isMute) {
        // Mute and HD go to mP2PCamera with no operator bean, unlike the other enable calls, and
        // isMuting and isHDOn read them back from that same object.
        mP2PCamera.enableMute(isMute);
    }
    /**
     * set HD
     * @param isHd
     */
    @Override
    public void enableHd(boolean isHd) {
        mP2PCamera.enableHd(isHd);
    }
    /**
     * set mirror
     * @param isMirror
     */
    @Override
    public void enableMirror(boolean isMirror) {
        // Unlike mute and HD, mirror goes to mDpCamera with an operator bean, and isMirrorEnable
        // reads it there.
        mDpCamera.enableMirror(isMirror, generateOperatorMsgBean());
    }
    /**
     * set WaterMark
     * @param isOpen
     */
    @Override
    public void enableWaterMark(boolean isOpen) {
        mDpCamera.enableWaterMark(isOpen, generateOperatorMsgBean());
    }
    /**
     * set Sleep
     * @param isSleep
     */
    @Override
    public void enableSleep(boolean isSleep) {
        mDpCamera.enableSleep(isSleep, generateOperatorMsgBean());
    }
    /**
     * set recording when has a move
     * @param isSleep
     */

    @Override
    public void enableMovementCheckRecord(boolean isSleep) {
        // The boolean is passed straight through as the on/off value for enableMovementCheckRecord
        // on mDpCamera.
        mDpCamera.enableMovementCheckRecord(isSleep,generateOperatorMsgBean());
    }
    /**
     * set movement check
     * @param isOpen
     */
    @Override
    public void enableMovementCheck(boolean isOpen) {
        mDpCamera.enableMovementCheck(isOpen, generateOperatorMsgBean());
    }

    /**
     * set SD Card record switch
     * @param isOpen
     */
    @Override
    public void enableSDCardRecordSwitch(boolean isOpen) {
        // The switch is written through mDpCamera, and isSDCardRecordSwitch reads it back from the
        // same object.
        mDpCamera.enableSDCardRecordSwitch(isOpen, generateOperatorMsgBean());
    }

    /**
     * enable WDR
     * @param isOpen
     */
    @Override
    public void enableWDR(boolean isOpen) {
        mDpCamera.enableWDR(isOpen, generateOperatorMsgBean());
    }

    /**
     * set SoundCheck
     * @param isOpen
     */
    @Override
    public void enableSoundCheck(boolean isOpen) {
        mDpCamera.enableSoundCheck(isOpen, generateOperatorMsgBean());
    }

    /**
     * set bulb switch
     * @param isOpen
     */
    @Override
    public void enableBulbSwitch(boolean isOpen) {
        mDpCamera.enableBulbSwitch(isOpen, generateOperatorMsgBean());
    }

    /**
     * set Night mode
     * @param mode
     */
    @Override
    public void setIRNightMode(NightStatusMode mode) {
        // The enum is passed unchanged; getNightModeValue reads the setting back as a plain
        // Object, not as a NightStatusMode.
        mDpCamera.setIRNightMode(mode, generateOperatorMsgBean());
    }
    /**
     * set FPS
     * @param mode
     */
    @Override
    public void setFPS(FPSMode mode) {
        // As with night mode, getFPSValue returns an Object, so callers cannot get the FPSMode
        // back by type alone.
        mDpCamera.setFPS(mode, generateOperatorMsgBean());
    }

    /**
     * set Sound Sensitivity
     * @param mode
     */
    @Override
    public void setSoundSensitivity(SoundSensitivityMode mode) {
        mDpCamera.setSoundSensitivity(mode, generateOperatorMsgBean());
    }

    /**
     * set MotionMonitor Sensitivity Mode
     * @param mode
     */
    @Override
    public void setMotionMonitorSensitivityMode(MotionMonitorSensitivityMode mode) {
        mDpCamera.setMotionMonitorSensitivityMode(mode, generateOperatorMsgBean());
    }

    /**
     * set record mode
     * @param mode
     */
    @Override
    public void setRecodeMode(RecordMode mode) {
        // Read back through getRecordModelValue on mDpCamera as an Object.
        mDpCamera.setRecodeMode(mode, generateOperatorMsgBean());
    }

    /**
     * set motion monitor separation
     * @param seq
     */

    @Override
    public void setMotionMonitorSeparation(String seq) {
        // The string is sent as is; getMotionMonitorSeparationRangeList on mDpCamera supplies the
        // range as a list of Objects.
        mDpCamera.setMotionMonitorSeparation(seq, generateOperatorMsgBean());
    }

    /**
     * set motion monitor time piece
     * @param value
     */
    @Override
    public void setMotionMonitorTimePiece(String value) {
        // The value goes out as a String and comes back as a String through
        // getMotionMonitorTimePieceValue.
        mDpCamera.setMotionMonitorTimePiece(value, generateOperatorMsgBean());
    }

    /**
     * set motion monitor all time
     * @param isallTime
     */

    @Override
    public void setMotionMonitorAllTime(boolean isallTime) {
        // getMotionMonitorAllTimeOpen checks the same setting as a boolean on mDpCamera.
        mDpCamera.setMotionMonitorAllTime(isallTime, generateOperatorMsgBean());
    }

    @Override
    public void setElectricLowPowerTipValue(int value) {
        // Written as an int, but getElectricLowPowerTipValue returns it as an Object.
        mDpCamera.setElectricLowPowerTipValue(value, generateOperatorMsgBean());
    }

    @Override
    public void setPIR(PIRMode mode) {
        mDpCamera.setPIR(mode, generateOperatorMsgBean());
    }

    @Override
    public void setCameraMode(int mode) {
        // The only set call here sent to mP2PCamera instead of mDpCamera, and it carries no
        // operator bean.
        mP2PCamera.setCameraMode(mode);
    }

    @Override
    public boolean isElectricLock() {
        return mDpCamera.isElectricLock();
    }

    @Override
    public boolean isMirrorEnable() {
        return mDpCamera.isMirrorEnable();
    }

    @Override
    public boolean isHDOn() {
        // Reads mP2PCamera, the object enableHd writes to.
        return mP2PCamera.isHDOn();
    }

    @Override
    public boolean isMotionMonitorOpen() {
        return mDpCamera.isMotionMonitorOpen();
    }

    @Override
    public boolean isSDCardRecordSwitch() {
        return mDpCamera.isSDCardRecordSwitch();
    }

    @Override
    public boolean isSleepOpen() {
        return mDpCamera.isSleepOpen();
    }

    @Override
    public boolean isIndicatorLightOpen() {
        return mDpCamera.isIndicatorLightOpen();
    }

    @Override
    public boolean isWaterMarkOpen() {
        return mDpCamera.isWaterMarkOpen();
    }

    @Override
    public boolean isWDROpen() {
        return mDpCamera.isWDROpen();
    }

    @Override
    public boolean isSoundCheckOpen() {
        return mDpCamera.isSoundCheckOpen();
    }

    @Override
    public boolean isMotionMonitorRecordOpen() {
        return mDpCamera.isMotionMonitorRecordOpen();
    }

    @Override
    public boolean isBulbOpen() {
        return mDpCamera.isBulbOpen();
    }

    @Override
    public boolean isMotionMonitorAllTimeOpen() {
        return mDpCamera.isMotionMonitorAllTimeOpen();
    }

    @Override
    public boolean isSupportWifi() {
        return mDpCamera.isSupportWifi();
    }

    @Override
    public String getMotionMonitorTimePieceValue() {
        return mDpCamera.getMotionMonitorTimePieceValue();
    }

    /**
     * The value getters in this class return what mDpCamera gives, typed as Object, so callers
     * must cast to the type they expect.
     */
    @Override
    public Object getNightModeValue() {
        return mDpCamera.getNightModeValue();
    }

    @Override
    public Object getFPSValue() {
        return mDpCamera.getFPSValue();
    }

    @Override
    public void requestSDStatus() {
        // The one request here that uses generateOperatorMsgBeanWithTimeOut() rather than
        // generateOperatorMsgBean(); requestSDStorage just below uses the plain bean. It calls
        // mDpCamera.requestSDCardStatus, a different name from this method.
        mDpCamera.requestSDCardStatus(generateOperatorMsgBeanWithTimeOut());
    }

    @Override
    public void requestSDStorage() {
        // Calls mDpCamera.requestSDCardStorage, whose name differs from this method's;
        // getSDCardStorageValue reads from the same object.
        mDpCamera.requestSDCardStorage(generateOperatorMsgBean());
    }

    @Override
    public Object getSDCardStorageValue() {
        return mDpCamera.getSDCardStorageValue();
    }

    @Override
    public Object getMotionMonitorSeparationValue() {
        return mDpCamera.getMotionMonitorSeparationValue();
    }

    @Override
    public Object getMotionMonitorSensitivityValue() {
        return mDpCamera.getMotionMonitorSensitivityValue();
    }

    @Override
    public Object getRecordModelValue() {
        return mDpCamera.getRecordModelValue();
    }

    @Override
    public Object getSoundSensitivityValue() {
        return mDpCamera.getSoundSensitivityValue();
    }

    @Override
    public Object getTemperatureSignalValue() {
        // Temperature and humidity values are read only; this class exposes no setter for either.
        return mDpCamera.getTemperatureSignalValue();
    }

    @Override
    public Object getHumiditySignalValue() {
        return mDpCamera.getHumiditySignalValue();
    }

    @Override
    public Object getWifiSignalValue() {
        return mDpCamera.getWifiSignalValue();
    }

    @Override
    public Object getElectricValue() {
        return mDpCamera.getElectricValue();
    }

    @Override
    public Object getElectricModeValue() {
        return mDpCamera.getElectricModeValue();
    }

    @Override
    public Object getElectricLowPowerTipValue() {
        return mDpCamera.getElectricLowPowerTipValue();
    }

    @Override
    public Object getPIR() {
        return mDpCamera.getPIR();
    }

    @Override
    public Object getDoorBellPicture() {
        return mDpCamera.getDoorBellPicture();
    }

    @Override
    public boolean isSupportMotionMonitor() {
        return mDpCamera.isSupportMotionMonitor();
    }

    @Override
    public boolean isSupportStorage() {
        return mDpCamera.isSupportStorage();
    }

    @Override
    public boolean isSupportSleep() {
        return mDpCamera.isSupportSleep();
    }

    @Override
    public boolean isSupportIndicatorLight() {
        return mDpCamera.isSupportIndicatorLight();
    }

    @Override
    public boolean isSupportMirror() {
        return mDpCamera.isSupportMirror();
    }

    @Override
    public boolean isSupportWaterMark() {
        return mDpCamera.isSupportWaterMark();
    }

    @Override
    public boolean isSupportWDR() {
        return mDpCamera.isSupportWDR();
    }

    @Override
    public boolean isSupportNightMode() {
        return mDpCamera.isSupportNightMode();
    }

    @Override
    public boolean isSupportFPSSet() {
       return mDpCamera.isSupportFPSSet();
    }

    @Override
    public boolean isSupportCalibration() {
        return mDpCamera.isSupportCalibration();
    }

    @Override
    public boolean isSupportStorageQuery() {
        return mDpCamera.isSupportStorageQuery();
    }

    @Override
    public boolean isSupportStorageFormat() {
        return mDpCamera.isSupportStorageFormat();
    }

    @Override
    public boolean isSupportStorageUmount() {
        return mDpCamera.isSupportStorageUmount();
    }

    @Override
    public boolean isSupportMotionMonitorRecord() {
        return mDpCamera.isSupportMotionMonitorRecord();
    }

    @Override
    public boolean isSupportMotionMonitorSeparation() {
        return mDpCamera.isSupportMotionMonitorSeparation();
    }

    @Override
    public boolean isSupportMotionMonitorSensitivity() {
        return mDpCamera.isSupportMotionMonitorSensitivity();
    }

    @Override
    public boolean isSupportSoundCheck() {
        return mDpCamera.isSupportSoundCheck();
    }

    @Override
    public boolean isSupportSoundSensitivity() {
        return mDpCamera.isSupportSoundSensitivity();
    }

    @Override
    public boolean isSupportBulb() {
        return mDpCamera.isSupportBulb();
    }

    @Override
    public boolean isSupportCloudStorage() {
        return mDpCamera.isSupportCloudStorage();
    }

    /**
     * Read on mDpCamera, the object requestSDStatus sends its request to.
     */
    @Override
    public Object getSDCardStatusValue() {
        return mDpCamera.getSDCardStatusValue();
    }

    @Override
    public boolean isSupportSDcardStatus() {
        return mDpCamera.isSupportSDcardStatus();
    }

    @Override
    public boolean isSupportMotionMonitorAllTimeOpen() {
        return mDpCamera.isSupportMotionMonitorAllTimeOpen();
    }

    @Override
    public boolean isSupportMotionMonitorTimePiece() {
        return mDpCamera.isSupportMotionMonitorTimePiece();
    }

    @Override
    public boolean isSupportElectric() {
        return mDpCamera.isSupportElectric();
    }

    @Override
    public boolean isSupportElectricMode() {
        return mDpCamera.isSupportElectricMode();
    }

    @Override
    public boolean isSupportElectricLowPowerTip() {
        return mDpCamera.isSupportElectricLowPowerTip();
    }

    @Override
    public boolean isSupportTemperature() {
        // Delegates to mDpCamera.isSupportTemperatrue, whose spelling differs from this method's
        // name; search for that spelling when tracing the call.
        return mDpCamera.isSupportTemperatrue();
    }

    @Override
    public boolean isSupportHumidity() {
        return mDpCamera.isSupportHumidity();
    }

    @Override
    public boolean isSupportWirelessAwake() {
        return mDpCamera.isSupportWirelessAwake();
    }

    @Override
    public boolean isSupportSdCardRecordSwitch() {
        return mDpCamera.isSupportSdCardRecordSwitch();
    }

    @Override
    public boolean isSupportRecordModel() {
        return mDpCamera.isSupportRecordModel();
    }

    @Override
    public Object isWirelessAwakeValue() {
        // Despite the is prefix, this returns an Object from mDpCamera.isWirelessAwake, not a
        // boolean; isSupportWirelessAwake is the boolean capability check.
        return mDpCamera.isWirelessAwake();
    }

    @Override
    public boolean isSupportDuplex() {
        return mDpCamera.isSupportDuplex();
    }

    @Override
    public boolean isSupportElectricLock() {
        return mDpCamera.isSupportElectricLock();
    }

    @Override
    public boolean isSupportPIR() {
        return mDpCamera.isSupportPIR();
    }

    @Override
    public boolean isSupportDoorBellPicture() {
        return mDpCamera.isSupportDoorBellPicture();
    }

    @Override
    public void enableWirelessWake() {
        // Takes no argument and passes no operator bean to mDpCamera.
        mDpCamera.enableWirelessWake();
    }

    @Override
    public ArrayList<Object> getMotionMonitorSeparationRangeList() {
        // The list from mDpCamera is returned directly, with elements typed only as Object.
        return mDpCamera.getMotionMonitorSeparationRangeList();
    }

    @Override
    public void setDoorBellRingExistStatus(DoorBellRingMode mode) {
        // Written with an operator bean; getDoorBellRingStatus reads it back as an Object.
        mDpCamera.setDoorBellRingExistStatus(mode, generateOperatorMsgBean());
    }

    @Override
    public Object getDoorBellRingStatus() {
        return mDpCamera.getDoorBellRingStatus();
    }

    @Override
    public boolean isSupportDoorBellRingStatus() {
        return mDpCamera.isSupportDoorBellRingStatus();
    }

    @Override
    public boolean isSupportDoorBellRingSounds() {
        // Maps to mDpCamera.isSupportDoorBellRingSoundsSelect, a different name from this
        // method's.
        return mDpCamera.isSupportDoorBellRingSoundsSelect();
    }

    @Override
    public void setDoorBellRingSounds(DoorBellRingSoundsMode mode) {
        // Calls mDpCamera.setDoorBellRingSound, singular, while this method and the getter use the
        // plural.
        mDpCamera.setDoorBellRingSound(mode, generateOperatorMsgBean());
    }

    @Override
    public Object getDoorBellRingSounds() {
        return mDpCamera.getDoorBellRingSounds();
    }

    @Override
    public boolean isSupportDoorBellRingVolume() {
        return mDpCamera.isSupportDoorBellRingVolume();
    }

    @Override
    public void setDoorBellRingVolume(int value) {
        // The volume is an int on the way in and comes back as an Object from
        // getDoorBellRingVolume.
        mDpCamera.setDoorBellRingVolume(value, generateOperatorMsgBean());
    }

    @Override
    public Object getDoorBellRingVolume() {
        return mDpCamera.getDoorBellRingVolume();
    }

    @Override
    public ITuyaDevice getTuyaDevice() {
        // Exposes the device handle held by mDpCamera, so callers can reach the device API
        // directly alongside this class.
        return mDpCamera.getTuyaDevice();
    }

    @Override
    public int getCurViewHeight() {
        // View size comes from mP2PCamera, the object that built the view in generateCameraView.
        return mP2PCamera.getCurViewHeight();
    }

    @Override
    public int getCurViewWidth() {
        return mP2PCamera.getCurViewWidth();
    }

    @Override
    public int currentState() {
        // Two separate int states are read from mP2PCamera: this one and currentP2pState below.
        return mP2PCamera.currentState();
    }

    @Override
    public int currentP2pState() {
        return mP2PCamera.currentP2pState();
    }

    @Override
    public void onDestroy() {
        // mDpCamera is destroyed before mP2PCamera. SyteNoCameraFactory.onDestroySyteNoCamera
        // calls this for each cached camera and then clears its map, so the next
        // generateSyteNoCamera for a device builds a new TuyaCamera.
        mDpCamera.onDestroy();
        mP2PCamera.onDestroy();
    }

    @Override
    public int checkDeviceOnline(String data) {
        // The string goes to mP2PCamera unchanged, and its int result is returned as is.
        return mP2PCamera.checkDeviceOnline(data);
    }

}
