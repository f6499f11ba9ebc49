package com.tuya.smart.sdk;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.api.IHardwareUpdateInfo;
import com.tuya.smart.android.device.bean.HardwareUpgradeBean;
import com.tuya.smart.android.device.event.DeviceEventSender;
import com.tuya.smart.android.hardware.model.IControlCallback;
import com.tuya.smart.android.network.ApiParams;
import com.tuya.smart.common.GwMessageHandler;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IFirmwareUpgradeListener;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.cloud.CameraCloud;
import com.tuya.smart.sdk.cloud.Cloud;
import com.tuya.smart.sdk.cloud.CloudException;
import com.tuya.smart.sdk.enums.FirmwareUpgradeEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the cloud SDK's device handle, acting as the device of the home data file: a
 * published data point is stored in the cloud stand-in and comes back, as the device's report, to
 * every listener of that device and as a DpUpdateEventModel on the SDK event bus. The device
 * section "camera" of the data file may name, per device, data points that a command also changes
 * ("effects", e.g. a format sets the format progress) and the Wi-Fi signal it answers with.
 * Answers arrive on the main looper, like a device's reply.
 */
public class TuyaDevice implements ITuyaDevice {

    private static final List<TuyaDevice> sDevices = new ArrayList<>();
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private final String mDevId;
    private IDevListener mDevListener;
    private IFirmwareUpgradeListener mUpgradeListener;

    public TuyaDevice(String devId) {
        mDevId = devId;
    }

    @Override
    public void registerDevListener(IDevListener listener) {
        mDevListener = listener;
        synchronized (sDevices) {
            if (!sDevices.contains(this)) {
                sDevices.add(this);
            }
        }
    }

    @Override
    public void unRegisterDevListener() {
        mDevListener = null;
        synchronized (sDevices) {
            sDevices.remove(this);
        }
    }

    @Override
    public void setHardwareUpgradeListener(IFirmwareUpgradeListener listener) {
        mUpgradeListener = listener;
    }

    @Override
    public void publishDps(String dps, final IControlCallback callback) {
        final DeviceBean bean = Cloud.get().getDev(mDevId);
        final JSONObject sent = dps == null ? null : JSON.parseObject(dps);
        sHandler.post(() -> {
            if (bean == null) {
                callback.onError("DEVICE_NOT_EXIST", "device not exist");
                return;
            }
            if (sent == null || sent.isEmpty()) {
                callback.onError("DPS_EMPTY", "no dps to send");
                return;
            }
            if (!bean.getIsOnline()) {
                callback.onError("DEVICE_OFFLINE", "device offline");
                return;
            }
            callback.onSuccess();
            JSONObject report = new JSONObject(true);
            report.putAll(sent);
            JSONObject effects = effects(sent);
            if (effects != null) {
                report.putAll(effects);
            }
            report(mDevId, report);
        });
    }

    /**
     * The data points that the device of the data file also changes when it is sent these.
     */
    private JSONObject effects(JSONObject sent) {
        JSONObject camera = CameraCloud.device(mDevId);
        JSONObject all = camera == null ? null : camera.getJSONObject("effects");
        if (all == null) {
            return null;
        }
        JSONObject effects = new JSONObject(true);
        for (String dpId : sent.keySet()) {
            JSONObject one = all.getJSONObject(dpId);
            if (one != null) {
                effects.putAll(one);
            }
        }
        return effects;
    }

    /**
     * The device reports these data points: the cloud keeps them, every listener of the device and
     * the SDK event bus get them.
     */
    public static void report(String devId, JSONObject dps) {
        DeviceBean bean = Cloud.get().getDev(devId);
        if (bean == null) {
            return;
        }
        Map<String, Object> values = bean.getDps();
        values.putAll(dps);
        String json = dps.toJSONString();
        List<TuyaDevice> devices;
        synchronized (sDevices) {
            devices = new ArrayList<>(sDevices);
        }
        for (TuyaDevice device : devices) {
            if (devId.equals(device.mDevId) && device.mDevListener != null) {
                device.mDevListener.onDpUpdate(devId, json);
            }
        }
        DeviceEventSender.dpUpdate(devId, json);
    }

    /**
     * The device sends a gateway message over MQTT with protocol version pv: the JSON
     * {"protocol":n,"t":seconds,"data":{...}} (43 a device event such as a doorbell press, 23 a
     * status sync, 4 a data-point report). The SDK's MQTT layer, subscribed to the topics of the
     * home's devices only, hands it on the main looper to GwMessageHandler.
     */
    public static void sendGatewayMessage(final String devId, final String pv, JSONObject message) {
        final byte[] payload = message.toJSONString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        sHandler.post(() -> {
            DeviceBean bean = Cloud.get().getDev(devId);
            if (bean != null) {
                new GwMessageHandler(pv, devId, bean.getLocalKey(), payload).handle();
            }
        });
    }

    @Override
    public void getDp(final String dpId, final IControlCallback callback) {
        sHandler.post(() -> {
            DeviceBean bean = Cloud.get().getDev(mDevId);
            if (bean == null || !bean.getDps().containsKey(dpId)) {
                callback.onError("DP_NOT_EXIST", "no dp " + dpId);
                return;
            }
            callback.onSuccess();
            JSONObject report = new JSONObject(true);
            report.put(dpId, bean.getDps().get(dpId));
            report(mDevId, report);
        });
    }

    @Override
    public void queryData(String data, final IControlCallback callback) {
        final JSONObject query = JSON.parseObject(data);
        sHandler.post(() -> {
            JSONObject camera = CameraCloud.device(mDevId);
            String reqType = query.getString("reqType");
            if (camera == null || !"sigQry".equals(reqType) || camera.get("signal") == null) {
                callback.onError("QUERY_NOT_SUPPORT", "query not supported");
                return;
            }
            callback.onSuccess();
            JSONObject signal = new JSONObject();
            signal.put("signal", camera.getString("signal"));
            JSONObject reply = new JSONObject(true);
            reply.put("reqType", reqType);
            reply.put("data", signal.toJSONString());
            DeviceEventSender.dataRecieveNotify(mDevId, reply.toJSONString());
        });
    }

    @Override
    public void getFirmwareUpgradeInfo(final IHardwareUpdateInfo listener) {
        final ApiParams params = new ApiParams("tuya.m.device.upgrade.info", "1.0");
        params.putPostData("devId", mDevId);
        sHandler.post(() -> {
            try {
                Object result = Cloud.get().call(params);
                listener.onSuccess(JSON.parseObject(JSON.toJSONString(result), HardwareUpgradeBean.class));
            } catch (CloudException e) {
                listener.onError(e.getCode(), e.getMessage());
            }
        });
    }

    /**
     * Reports progress, then installs the offered version (the device's verSw) and reports success.
     */
    @Override
    public void upgradeFirmware(final FirmwareUpgradeEnum type) {
        final ApiParams params = new ApiParams("tuya.m.device.upgrade.confirm", "1.0");
        params.putPostData("devId", mDevId);
        sHandler.post(() -> {
            IFirmwareUpgradeListener listener = mUpgradeListener;
            try {
                if (listener != null) {
                    listener.onProgress(type, 50);
                }
                Cloud.get().call(params);
                if (listener != null) {
                    listener.onProgress(type, 100);
                    listener.onSuccess(type);
                }
            } catch (CloudException e) {
                if (listener != null) {
                    listener.onFailure(type, e.getCode(), e.getMessage());
                }
            }
        });
    }

    @Override
    public void renameDevice(final String name, final IControlCallback callback) {
        sHandler.post(() -> {
            DeviceBean bean = Cloud.get().getDev(mDevId);
            if (bean == null) {
                callback.onError("DEVICE_NOT_EXIST", "device not exist");
                return;
            }
            bean.setName(name);
            callback.onSuccess();
        });
    }

    @Override
    public void removeDevice(final IControlCallback callback) {
        sHandler.post(() -> {
            if (!Cloud.get().removeDev(mDevId)) {
                callback.onError("DEVICE_NOT_EXIST", "device not exist");
                return;
            }
            callback.onSuccess();
            IDevListener listener = mDevListener;
            if (listener != null) {
                listener.onRemoved(mDevId);
            }
        });
    }
}
