/*
 * Adapts a camera that is driven through numbered data points (dps) to the ICameraMqtt operations.
 * Setters go through dpOperate, which builds a dps command with DpCamOperatorManager, stamps it
 * into the caller's OperatorMsgBean and publishes it through ITuyaDevice; getters and isSupport
 * checks only read the manager's cache. Results arrive asynchronously: dp reports come into
 * mTuyaDeviceListener.onDpUpdate, which refreshes the cache and signals success, and Wi-Fi signal
 * replies come in on the SDK event bus in onEventMainThread. mIFirmwareUpgradeListener tracks
 * upgrade progress in mFirmwarePrecess, and CameraEventSender reports it. The constructor
 * registers every listener, and onDestroy undoes the device and event-bus registrations.
 */
package com.tuya.camera.camerasdk.operate.dp;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.camera.camerasdk.bean.OperatorMsgBean;
import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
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
import com.tuya.camera.camerasdk.util.CRC32;
import com.tuya.camera.camerasdk.util.CameraEventSender;
import com.tuya.camera.camerasdk.util.CameraUtils;
import com.tuya.camera.camerasdk.util.IntToButeArray;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.api.IHardwareUpdateInfo;
import com.tuya.smart.android.device.bean.HardwareUpgradeBean;
import com.tuya.smart.android.device.event.DataRecieveEvent;
import com.tuya.smart.android.device.event.DataRecieveEventModel;
import com.tuya.smart.android.device.model.CloudControl;
import com.tuya.smart.android.hardware.model.IControlCallback;
import com.tuya.smart.sdk.TuyaDevice;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IFirmwareUpgradeListener;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.FirmwareUpgradeEnum;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;

/**
 * Implements DataRecieveEvent as well as ICameraMqtt so that the constructor can register the
 * instance on TuyaSdk's event bus and receive query replies through onEventMainThread.
 */
public class DpCamera1 implements ICameraMqtt, DataRecieveEvent {
    private static final String TAG = "DpCamera1";
    /**
     * Holds the pending-request bookkeeping. Its onClearMsg(id) result decides whether an incoming
     * dp report or query reply counts as the answer to a request, so every use is null-checked
     * first.
     */
    private BaseTuyaCamera.OnOperatorMsgListener mOnOperatorMsgListener;

    /**
     * Owns the dp state: it builds command strings, keeps the current value and support flag for
     * each dp id, and fires the success and failure notifications for each id.
     */
    private DpCamOperatorManager mDpCamOperatorManager;
    private ITuyaDevice mTuyaDevice;
    private CloudControl mCloudControl;
    private DeviceBean mDeviceBean;
    /**
     * Latest firmware upgrade percentage from onProgress. Both the success and the failure
     * callbacks reset it to 0, so requestFirmwareUpgradePercent reports 0 when no upgrade is
     * running.
     */
    private int mFirmwarePrecess = 0;

    /**
     * Key names and a type value for the JSON that comes back from queryData. The request text in
     * requestWifiSignal writes the same reqType and sigQry literally.
     */
    public static final String QUERY_REQ_TYPE = "reqType";
    public static final String QUERY_REQ_DATA = "data";
    public static final String REQ_TYPE_WIFI_SIGNAL = "sigQry";

    /**
     * Wires the device-side listeners and the event-bus subscription before the instance is
     * returned. The callbacks check mOnOperatorMsgListener for null, which covers the short window
     * before it is assigned at the end.
     */
    public DpCamera1(DeviceBean deviceBean, BaseTuyaCamera.OnOperatorMsgListener onOperatorMsgListener) {
        mDeviceBean = deviceBean;
        mDpCamOperatorManager = new DpCamOperatorManager(deviceBean);
        mTuyaDevice = generateTuyaDevice(deviceBean.getDevId());
        mCloudControl = new CloudControl();
        mTuyaDevice.registerDevListener(mTuyaDeviceListener);
        mTuyaDevice.setHardwareUpgradeListener(mIFirmwareUpgradeListener);
        mOnOperatorMsgListener = onOperatorMsgListener;
        TuyaSdk.getEventBus().register(this);
    }

    /**
     * Builds the device handle for the given id. It is separated out so the handle creation sits
     * in one overridable place.
     */
    private ITuyaDevice generateTuyaDevice(String deviceId) {
        return new TuyaDevice(deviceId);
    }

    @Override
    public void onDestroy() {
        mTuyaDevice.unRegisterDevListener();
        mTuyaDevice = null;
        TuyaSdk.getEventBus().unregister(this);
    }

    /**
     * camera1.0的dp命令格式都是统一的，所以对命令进行封装的
     *
     * @param id
     * @param data
     * @param msgBean
     */
    private void dpOperate(final String id, Object data, final OperatorMsgBean msgBean) {
        final String dps = mDpCamOperatorManager.generateDps(id, data);
        // Writes the id and the exact command into the caller's bean so the pending message can
        // later be matched by dp id in onDpUpdate or cleared in onError.
        if (msgBean != null) {
            msgBean.setId(id);
            msgBean.setCommandCode(dps);
        }
        Log.d(TAG, "dpOperate " + dps);
        mTuyaDevice.publishDps(dps, new IControlCallback() {
            @Override
            public void onSuccess() {

            }

            // On failure the pending message is dropped first, so a late dp report for the same id
            // is not taken as this request's success. The manager then delivers the error code and
            // text for the id.
            @Override
            public void onError(String code, String error) {
                if (mOnOperatorMsgListener != null && msgBean != null) {
                    mOnOperatorMsgListener.onClearMsg(msgBean.getId());
                }

                Log.e(TAG, "dpOperate error " + code + " msg " + error);
                mDpCamOperatorManager.notifyFailByID(id, code, error);
            }
        });
    }

    @Override
    public void formatSdcard(OperatorMsgBean operatorMsgBean) {
        dpOperate("111", true, operatorMsgBean);
    }

    @Override
    public void umountSdcard(OperatorMsgBean operatorMsgBean) {
        dpOperate("112", true, operatorMsgBean);
    }

    @Override
    public void startPtz(PTZDirection ptzDirection) {
        dpOperate("119", ptzDirection, null);
    }

    @Override
    public void stopPtz() {
        dpOperate("116", true, null);
    }

    @Override
    public void checkFirmwareVersionUpdate() {
        mTuyaDevice.getFirmwareUpgradeInfo(new IHardwareUpdateInfo() {
            @Override
            public void onSuccess(HardwareUpgradeBean hardwareUpgradeBean) {
                CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.FIRMWARE_UPGRADE, CameraNotifyModel.SUB_ACTION.REQUEST_STATUS, hardwareUpgradeBean
                        .getGw());
            }

            @Override
            public void onError(String s, String s1) {

            }
        });
    }

    @Override
    public void requestFirmwareUpgradePercent() {
        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.FIRMWARE_UPGRADE, CameraNotifyModel.SUB_ACTION.PROGRESS, mFirmwarePrecess);
    }

    @Override
    public void requestFirmwareUpgrade() {
        //开始回调
        mTuyaDevice.upgradeFirmware(FirmwareUpgradeEnum.TY_GW);
        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.FIRMWARE_UPGRADE, CameraNotifyModel.SUB_ACTION.START);
    }

    /**
     * Asks the device to report the dp. Both callbacks are empty because the value itself arrives
     * through onDpUpdate, where the pending message with this id is matched.
     */
    public void requestDpValue(final String dpId) {
        mTuyaDevice.getDp(dpId, new IControlCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(String s, String s1) {

            }
        });
    }


    @Override
    public void requestFormatStatus(OperatorMsgBean operatorMsgBean) {
        operatorMsgBean.setCommandCode("");
        operatorMsgBean.setId("117");
        Log.d(TAG, "requestFormatStatus " + operatorMsgBean);
        requestDpValue("117");
    }

    @Override
    public void requestWifiSignal(final OperatorMsgBean operatorMsgBean) {
        operatorMsgBean.setCommandCode("");
        operatorMsgBean.setId(TransferWifiSignal.ID);
        mTuyaDevice.queryData("{\"reqType\": \"sigQry\"} ", new IControlCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String s, String s1) {
                mDpCamOperatorManager.notifyFailByID(TransferWifiSignal.ID, s, s1);

            }
        });
    }

    @Override
    public void enableWirelessWake() {
        int crcsum = CRC32.getChecksum(mDeviceBean.getLocalKey().getBytes());
        mCloudControl.publish(mDeviceBean.getDevId(), IntToButeArray.intToByteArray(crcsum), new IControlCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(String s, String s1) {

            }
        });
    }

    @Override
    public Object getTemperatureSignalValue() {
        return mDpCamOperatorManager.querySupportByID("142") ? mDpCamOperatorManager.queryCurValueByID("142") : null;
    }

    @Override
    public Object getHumiditySignalValue() {
        return mDpCamOperatorManager.querySupportByID("143") ? mDpCamOperatorManager.queryCurValueByID("143") : null;
    }

    @Override
    public void startCalibrate(OperatorMsgBean operatorMsgBean) {
        dpOperate("132", true, operatorMsgBean);
    }

    @Override
    public void enableElectricLock(boolean on, OperatorMsgBean operatorMsgBean) {
        dpOperate("153", on, operatorMsgBean);
    }

    @Override
    public void enableIndicatorLight(boolean on, OperatorMsgBean operatorMsgBean) {
        dpOperate("101", on, operatorMsgBean);
    }

    @Override
    public void enableMirror(boolean on, OperatorMsgBean operatorMsgBean) {
        dpOperate("103", on, operatorMsgBean);
    }

    @Override
    public void enableWaterMark(boolean enable, OperatorMsgBean operatorMsgBean) {
        dpOperate("104", enable, operatorMsgBean);
    }

    @Override
    public void enableSleep(boolean value, OperatorMsgBean operatorMsgBean) {
        dpOperate("105", value, operatorMsgBean);
    }

    @Override
    public void enableMovementCheckRecord(boolean enable, OperatorMsgBean operatorMsgBean) {
        dpOperate("113", enable, operatorMsgBean);
    }

    @Override
    public void enableMovementCheck(boolean enable, OperatorMsgBean operatorMsgBean) {
        dpOperate("134", enable, operatorMsgBean);
    }

    @Override
    public void enableSDCardRecordSwitch(boolean enable, OperatorMsgBean operatorMsgBean) {
        dpOperate("150", enable, operatorMsgBean);
    }

    @Override
    public void enableWDR(boolean enable, OperatorMsgBean operatorMsgBean) {
        dpOperate("107", enable, operatorMsgBean);
    }

    @Override
    public void enableSoundCheck(boolean enable, OperatorMsgBean operatorMsgBean) {
        dpOperate("139", enable, operatorMsgBean);
    }

    @Override
    public void enableBulbSwitch(boolean enable, OperatorMsgBean operatorMsgBean) {
        dpOperate("138", enable, operatorMsgBean);
    }

    @Override
    public void setIRNightMode(NightStatusMode nightStatusMode, OperatorMsgBean operatorMsgBean) {
        dpOperate("108", nightStatusMode, operatorMsgBean);
    }

    @Override
    public void setFPS(FPSMode fpsMode, OperatorMsgBean operatorMsgBean) {
        dpOperate("131", fpsMode, operatorMsgBean);
    }

    @Override
    public void setSoundSensitivity(SoundSensitivityMode soundSensitivityMode, OperatorMsgBean operatorMsgBean) {
        dpOperate("140", soundSensitivityMode, operatorMsgBean);

    }

    @Override
    public void setMotionMonitorSensitivityMode(MotionMonitorSensitivityMode motionMonitorSensitivityMode, OperatorMsgBean operatorMsgBean) {
        dpOperate("106", motionMonitorSensitivityMode, operatorMsgBean);
    }

    @Override
    public void setRecodeMode(RecordMode recordMode, OperatorMsgBean operatorMsgBean) {
        dpOperate("151", recordMode, operatorMsgBean);
    }

    /**
     * The duration string is published as is. Allowed values can be read from
     * getMotionMonitorSeparationRangeList, which uses the same dp 133.
     */
    @Override
    public void setMotionMonitorSeparation(String duration, OperatorMsgBean operatorMsgBean) {
        dpOperate("133", duration, operatorMsgBean);
    }

    @Override
    public void setMotionMonitorTimePiece(String value, OperatorMsgBean operatorMsgBean) {
        dpOperate("114", value, operatorMsgBean);
    }

    @Override
    public void setMotionMonitorAllTime(boolean on, OperatorMsgBean operatorMsgBean) {
        dpOperate("135", on, operatorMsgBean);
    }

    @Override
    public void setElectricLowPowerTipValue(int value, OperatorMsgBean operatorMsgBean) {
        dpOperate("147", value, operatorMsgBean);
    }

    @Override
    public void setPIR(PIRMode pirMode, OperatorMsgBean operatorMsgBean) {
        dpOperate("152", pirMode, operatorMsgBean);
    }

    @Override
    public void setDoorBellRingExistStatus(DoorBellRingMode doorBellRingMode, OperatorMsgBean operatorMsgBean) {
        dpOperate("155", doorBellRingMode, operatorMsgBean);
    }

    @Override
    public boolean isElectricLock() {
        return (boolean) mDpCamOperatorManager.queryCurValueByID("153");
    }

    @Override
    public boolean isMirrorEnable() {
        return (boolean) mDpCamOperatorManager.queryCurValueByID("103");
    }

    @Override
    public boolean isMotionMonitorOpen() {
        return (boolean) mDpCamOperatorManager.queryCurValueByID("134");
    }

    @Override
    public boolean isSDCardRecordSwitch() {
        return (boolean) mDpCamOperatorManager.queryCurValueByID("150");
    }

    @Override
    public boolean isSleepOpen() {
        return (boolean) mDpCamOperatorManager.queryCurValueByID("105");
    }

    @Override
    public boolean isIndicatorLightOpen() {
        return (boolean) mDpCamOperatorManager.queryCurValueByID("101");
    }

    @Override
    public boolean isWaterMarkOpen() {
        return (boolean) mDpCamOperatorManager.queryCurValueByID("104");
    }

    @Override
    public boolean isWDROpen() {
        return (boolean) mDpCamOperatorManager.queryCurValueByID("107");
    }

    @Override
    public boolean isSoundCheckOpen() {
        return (boolean) mDpCamOperatorManager.queryCurValueByID("139");
    }

    @Override
    public boolean isMotionMonitorRecordOpen() {
        return (boolean) mDpCamOperatorManager.queryCurValueByID("113");
    }

    @Override
    public boolean isBulbOpen() {
        return (boolean) mDpCamOperatorManager.queryCurValueByID("138");
    }

    @Override
    public boolean isMotionMonitorAllTimeOpen() {
        return (boolean) mDpCamOperatorManager.queryCurValueByID("135");
    }

    @Override
    public String getMotionMonitorTimePieceValue() {
        return (String) mDpCamOperatorManager.queryCurValueByID("114");
    }

    @Override
    public Object getNightModeValue() {
        return mDpCamOperatorManager.queryCurValueByID("108");
    }

    @Override
    public Object getFPSValue() {
        return mDpCamOperatorManager.queryCurValueByID("131");
    }

    @Override
    public void requestSDCardStorage(OperatorMsgBean operatorMsgBean) {
        operatorMsgBean.setCommandCode("");
        operatorMsgBean.setId("109");
        operatorMsgBean.setTimeoutLimit(0);
        Log.d(TAG, "DpSDStorage " + operatorMsgBean);
        requestDpValue("109");
    }

    @Override
    public Object getSDCardStatusValue() {
        return mDpCamOperatorManager.queryCurValueByID("110");
    }

    @Override
    public Object getDoorBellPicture() {
        return mDpCamOperatorManager.queryCurValueByID("154");
    }

    @Override
    public Object getSDCardStorageValue() {
        return mDpCamOperatorManager.queryCurValueByID("109");
    }

    @Override
    public Object getMotionMonitorSeparationValue() {
        return mDpCamOperatorManager.queryCurValueByID("133");
    }

    @Override
    public void requestSDCardStatus(OperatorMsgBean operatorMsgBean) {
        operatorMsgBean.setCommandCode("");
        operatorMsgBean.setId("110");
        operatorMsgBean.setTimeoutLimit(10 * 1000);
        Log.d(TAG, "DpSDStatus " + operatorMsgBean);
        requestDpValue("110");
    }


    @Override
    public void requestWirelessWakeValue(OperatorMsgBean operatorMsgBean) {
        operatorMsgBean.setCommandCode("");
        operatorMsgBean.setId("149");
        operatorMsgBean.setTimeoutLimit(10 * 1000);
        requestDpValue("149");
    }

    @Override
    public Object getMotionMonitorSensitivityValue() {
        return mDpCamOperatorManager.queryCurValueByID("106");
    }

    @Override
    public Object getRecordModelValue() {
        return mDpCamOperatorManager.queryCurValueByID("151");
    }

    @Override
    public Object getPIR() {
        return mDpCamOperatorManager.queryCurValueByID("152");
    }

    @Override
    public Object getDoorBellRingStatus() {
        return mDpCamOperatorManager.queryCurValueByID("155");
    }

    @Override
    public Object getSoundSensitivityValue() {
        return mDpCamOperatorManager.queryCurValueByID("140");
    }

    @Override
    public Object getWifiSignalValue() {
        return mDpCamOperatorManager.queryCurValueByID(TransferWifiSignal.ID);
    }

    @Override
    public Object getElectricValue() {
        return mDpCamOperatorManager.queryCurValueByID("145");
    }

    @Override
    public Object getElectricModeValue() {
        return mDpCamOperatorManager.queryCurValueByID("146");
    }

    @Override
    public Object getElectricLowPowerTipValue() {
        return mDpCamOperatorManager.queryCurValueByID("147");
    }

    @Override
    public Object isWirelessAwake() {
        return mDpCamOperatorManager.queryCurValueByID("149");
    }

    @Override
    public boolean isSupportMotionMonitor() {
        return mDpCamOperatorManager.querySupportByID("134");
    }

    @Override
    public boolean isSupportStorage() {
        return mDpCamOperatorManager.querySupportByID("109");
    }


    @Override
    public boolean isSupportTemperatrue() {
        return mDpCamOperatorManager.querySupportByID("142");
    }

    @Override
    public boolean isSupportHumidity() {
        return mDpCamOperatorManager.querySupportByID("143");
    }

    @Override
    public boolean isSupportPTZ() {
        return mDpCamOperatorManager.querySupportByID("119");
    }
    @Override
    public boolean isSupportSleep() {
        return mDpCamOperatorManager.querySupportByID("105");
    }

    @Override
    public boolean isSupportIndicatorLight() {
        return mDpCamOperatorManager.querySupportByID("101");
    }

    @Override
    public boolean isSupportWifi() {
        return mDpCamOperatorManager.querySupportByID("137");
    }

    @Override
    public boolean isSupportMirror() {
        return mDpCamOperatorManager.querySupportByID("103");
    }

    @Override
    public boolean isSupportWaterMark() {
        return mDpCamOperatorManager.querySupportByID("104");
    }


    @Override
    public boolean isSupportWDR() {
        return mDpCamOperatorManager.querySupportByID("107");
    }

    @Override
    public boolean isSupportNightMode() {
        return mDpCamOperatorManager.querySupportByID("108");
    }

    @Override
    public boolean isSupportFPSSet() {
        return mDpCamOperatorManager.querySupportByID("131");
    }

    @Override
    public boolean isSupportCalibration() {
        return mDpCamOperatorManager.querySupportByID("132");
    }

    @Override
    public boolean isSupportStorageQuery() {
        return mDpCamOperatorManager.querySupportByID("109");
    }

    @Override
    public boolean isSupportStorageFormat() {
        return mDpCamOperatorManager.querySupportByID("111");
    }

    @Override
    public boolean isSupportStorageUmount() {
        return mDpCamOperatorManager.querySupportByID("112");
    }

    @Override
    public boolean isSupportMotionMonitorRecord() {
        return mDpCamOperatorManager.querySupportByID("113");
    }

    @Override
    public boolean isSupportMotionMonitorSeparation() {
        return mDpCamOperatorManager.querySupportByID("133");
    }

    @Override
    public boolean isSupportMotionMonitorSensitivity() {
        return mDpCamOperatorManager.querySupportByID("106");
    }

    @Override
    public boolean isSupportSoundCheck() {
        return mDpCamOperatorManager.querySupportByID("139");
    }

    @Override
    public boolean isSupportSoundSensitivity() {
        return mDpCamOperatorManager.querySupportByID("140");
    }

    @Override
    public boolean isSupportBulb() {
        return mDpCamOperatorManager.querySupportByID("138");
    }

    @Override
    public boolean isSupportCloudStorage() {
        return mDpCamOperatorManager.querySupportByID("144");
    }

    @Override
    public boolean isSupportMotionMonitorAllTimeOpen() {
        return mDpCamOperatorManager.querySupportByID("135");
    }

    @Override
    public boolean isSupportMotionMonitorTimePiece() {
        return mDpCamOperatorManager.querySupportByID("114");
    }

    @Override
    public boolean isSupportSDcardStatus() {
        return mDpCamOperatorManager.querySupportByID("110");
    }

    @Override
    public boolean isSupportElectric() {
        return mDpCamOperatorManager.querySupportByID("145");
    }

    @Override
    public boolean isSupportElectricMode() {
        return mDpCamOperatorManager.querySupportByID("146");
    }

    @Override
    public boolean isSupportElectricLowPowerTip() {
        return mDpCamOperatorManager.querySupportByID("147");
    }

    @Override
    public boolean isSupportWirelessAwake() {
        return mDpCamOperatorManager.querySupportByID("149");
    }

    @Override
    public boolean isSupportSdCardRecordSwitch() {
        return mDpCamOperatorManager.querySupportByID("150");
    }

    @Override
    public boolean isSupportRecordModel() {
        return mDpCamOperatorManager.querySupportByID("151");
    }

    @Override
    public boolean isSupportDuplex() {
        return mDpCamOperatorManager.querySupportByID("136");
    }

    @Override
    public boolean isSupportElectricLock() {
        return mDpCamOperatorManager.querySupportByID("153");
    }

    @Override
    public boolean isSupportPIR() {
        return mDpCamOperatorManager.querySupportByID("152");
    }

    @Override
    public boolean isSupportDoorBellPicture() {
        return mDpCamOperatorManager.querySupportByID("154");
    }

    @Override
    public boolean isSupportDoorBellRingStatus() {
        return mDpCamOperatorManager.querySupportByID("155");
    }

    @Override
    public boolean isSupportDoorBellRingSoundsSelect() {
        return mDpCamOperatorManager.querySupportByID("156");
    }

    @Override
    public void setDoorBellRingSound(DoorBellRingSoundsMode doorBellRingSoundsMode, OperatorMsgBean operatorMsgBean) {
        dpOperate("156", doorBellRingSoundsMode, operatorMsgBean);
    }

    @Override
    public Object getDoorBellRingSounds() {
        return mDpCamOperatorManager.queryCurValueByID("156");
    }

    @Override
    public void setDoorBellRingVolume(int volume, OperatorMsgBean operatorMsgBean) {
        dpOperate("157", volume, operatorMsgBean);
    }

    @Override
    public Object getDoorBellRingVolume() {
        return mDpCamOperatorManager.queryCurValueByID("157");
    }

    @Override
    public boolean isSupportDoorBellRingVolume() {
        return mDpCamOperatorManager.querySupportByID("157");
    }

    @Override
    public ArrayList<Object> getMotionMonitorSeparationRangeList() {
        return mDpCamOperatorManager.getRangeListByID("133");
    }


    @Override
    public boolean notifyTimeout(String id) {
        return mDpCamOperatorManager.notifyFailByID(id, "11012", "request timeout.");
    }

    @Override
    public ITuyaDevice getTuyaDevice() {
        return mTuyaDevice;
    }

    /**
     * Receives every dp report from the device and is the only place where published dp commands
     * are confirmed.
     */
    protected IDevListener mTuyaDeviceListener = new IDevListener() {
        @Override
        public void onDpUpdate(String s, String s1) {
            Log.d(TAG, "onDpUpdate devId:" + s + "  dps " + s1);
            // Stays null if the report is not valid JSON. In that case the exception is logged and
            // the whole report is ignored, so no cache update or notification happens.
            Map<String, Object> dpsMap = null;

            try {
                dpsMap = CameraUtils.toMap(s1);
            } catch (JSONException e) {
                L.e(TAG, e.toString());
            }

            if (dpsMap != null) {
                // Updates the cache before any notification, so success handlers that read values
                // through the getters see the new data.
                mDpCamOperatorManager.updateDps(dpsMap);

                //如果是长时间响应的dp类，那么在这里触发最终成功的响应
                for (Map.Entry<String, Object> stringObjectEntry : dpsMap.entrySet()) {
                    if (mOnOperatorMsgListener != null && mOnOperatorMsgListener.onClearMsg(stringObjectEntry.getKey())) {
                        mDpCamOperatorManager.notifySuccByID(stringObjectEntry.getKey());
                    } else {
                        // Dps 145, 149 and 154 are announced as successes even when no request
                        // matched, so changes the device pushes on its own still reach listeners.
                        // Example: an unsolicited {"145":80} still triggers notifySuccByID("145").
                        if ("145".equals(stringObjectEntry.getKey()) || "149".equals(stringObjectEntry.getKey())
                                || "154".equals(stringObjectEntry.getKey())
                                ){
                            mDpCamOperatorManager.notifySuccByID(stringObjectEntry.getKey());
                        }

                    }
                }
            }
        }

        @Override
        public void onRemoved(String s) {

        }

        @Override
        public void onStatusChanged(String s, boolean b) {

        }

        @Override
        public void onNetworkStatusChanged(String s, boolean b) {

        }

        @Override
        public void onDevInfoUpdate(String s) {

        }
    };


    /**
     * Runs only while an upgrade is reported. Progress is stored but not sent as an event; callers
     * pull it with requestFirmwareUpgradePercent.
     */
    protected IFirmwareUpgradeListener mIFirmwareUpgradeListener = new IFirmwareUpgradeListener() {
        @Override
        public void onSuccess(FirmwareUpgradeEnum firmwareUpgradeEnum) {
            mFirmwarePrecess = 0;
            CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.FIRMWARE_UPGRADE, CameraNotifyModel.SUB_ACTION.OVER, null);
        }

        @Override
        public void onFailure(FirmwareUpgradeEnum firmwareUpgradeEnum, String s, String s1) {
            mFirmwarePrecess = 0;
            CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.FIRMWARE_UPGRADE, CameraNotifyModel.SUB_ACTION.START, s, s1);
        }

        @Override
        public void onProgress(FirmwareUpgradeEnum firmwareUpgradeEnum, int i) {
            mFirmwarePrecess = i;
        }
    };

    @Override
    public void onEventMainThread(DataRecieveEventModel dataRecieveEventModel) {
        JSONObject jsonObject = JSON.parseObject(dataRecieveEventModel.getData());
        // fastjson's getString returns the nested "data" object as JSON text, which is parsed
        // again below to read "signal".
        String data = jsonObject.getString(QUERY_REQ_DATA);
        String type = jsonObject.getString(QUERY_REQ_TYPE);
        if (!TextUtils.isEmpty(type)) {
            if (type.equals(REQ_TYPE_WIFI_SIGNAL)) {
                if (mOnOperatorMsgListener != null && mOnOperatorMsgListener.onClearMsg(TransferWifiSignal.ID)) {
                    JSONObject jsonObject1 = JSON.parseObject(data);
                    Object signal = jsonObject1.get("signal");
                    mDpCamOperatorManager.updateValueCache(TransferWifiSignal.ID, signal);
                    mDpCamOperatorManager.notifySuccByID(TransferWifiSignal.ID);
                }
            }

        }


    }
}
