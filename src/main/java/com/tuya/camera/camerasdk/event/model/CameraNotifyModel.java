/*
 * Event payload describing a camera result for one device. An ACTION names the feature and a
 * SUB_ACTION refines it. Status is none, success or failure, with an optional error code and
 * message, and an untyped obj carries any data. Instances are built with a device id, filled
 * through setters, and can be posted through EventSender.
 */
package com.tuya.camera.camerasdk.event.model;

public class CameraNotifyModel {

    /**
     * STATUS_NONE is the starting value until a result is set, after which status becomes
     * STATUS_SUCCESS or STATUS_FAIL.
     */
    public static final int STATUS_NONE = 0;

    public static final int STATUS_SUCCESS = 1;

    public static final int STATUS_FAIL = 2;

    private String devId;

    /**
     * Has no default, so it stays null until setAction is called, unlike subAction, which starts
     * as NONE.
     */
    private ACTION action;

    private SUB_ACTION subAction = SUB_ACTION.NONE;

    /**
     * Typed as Object, so a reader has to know what was stored for the given action and sub-action
     * before casting it.
     */
    private Object obj;

    private int status = STATUS_NONE;

    /**
     * The error fields are set only through their setters and stay null otherwise.
     */
    private String errorCode;

    private String errorMsg;

    public CameraNotifyModel(String devId) {
        this.devId = devId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public SUB_ACTION getSubAction() {
        return subAction;
    }

    public void setSubAction(SUB_ACTION subAction) {
        this.subAction = subAction;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public ACTION getAction() {
        return action;
    }

    public void setAction(ACTION action) {
        this.action = action;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "CameraNotifyModel{" +
                "devId='" + devId + '\'' +
                ", action=" + action +
                ", subAction=" + subAction +
                ", obj=" + obj +
                ", status=" + status +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }

    /**
     * Feature categories an event can report. toString prints the constant name, so renaming a
     * constant changes log output.
     */
    public enum ACTION {
        CONNECT,
        FRAME_DATA,
        IFRAME,
        PREVIEW,
        SNAP,
        RECORD,
        TALK,
        MUTE_SET,
        PLAYBACK_DATA,
        FRAME_DIRECTION,
        PLAYBACK_TIME,
        HD_STATUS,
        SDCARD,
        FIRMWARE_UPGRADE,
        SLEEP,
        INDICATOR_LIGHT,
        WDR,
        IR_NIGHT_VISION_MODE,
        TRANSPARENT,
        WATERMARK,
        MOTION_MONITOR,
        CORRECT,
        SOUND_SENSITIVITY,
        PTZ,
        OPTICAL,
        WIFI_SIGNAL,
        TEMPERATURE_SIGNAL,
        HUMIDITY_SIGNAL,
        FPS,
        CALIBRATION,
        BULB,
        NULL,
        CLOUD_STORAGE,
        ELECTRIC,
        ELECTRIC_MODE,
        ELECTRIC_LOW_POWER_TIP,
        WIRELESS_AWAKE,
        SDCARD_RECORD_SWITCH,
        RECORD_MODEL,
        DUPLEX,
        ELECTRIC_LOCK,
        PIR,
        DOOR_BELL_PICTURE,
        DOOE_BELL_RING_EXIST_STATUS,
        DOOR_BELL_RING_SOUNDS_SELECT,
        DOOR_BELL_RING_VOLUME,
    }

    /**
     * Refines an ACTION, for example with START or STOP; NONE is the default for models that need
     * no refinement.
     */
    public enum SUB_ACTION {
        START,
        STOP,
        SEEK,
        PAUSE,
        RESUME,
        VOICE,
        OVER,
        NONE,
        REQUEST_MONTH_DATE,
        REQUEST_DAY_DATE,
        REQUEST_STATUS,
        REQUEST_STORAGE,
        SET_STATUS,
        PROGRESS,
        FORMAT,
        UMOUNT,
        RECORD,
        AUDIO,
        SDCARD_STATUS,
        SWITCH,
        SEPARATION,
        SENSITIVITY,
        ALL_TIME,
        TIME_PIECE,
        RECORD_NATIVE
    }
}
