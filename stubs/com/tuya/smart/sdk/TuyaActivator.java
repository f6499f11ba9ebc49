package com.tuya.smart.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.utils.WiFiUtil;
import com.tuya.smart.android.network.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.cloud.Cloud;

/**
 * Stand-in for the cloud SDK's pairing entry: the token a mesh gateway activates with in the cloud
 * once it has its Wi-Fi, and the token a Wi-Fi device pairs into the user's home with (the cloud
 * stand-in keeps what each token is for); the pairing of such a device in QC or AP mode, played by
 * the devices waiting in the data file.
 */
public class TuyaActivator {

    private static final TuyaActivator INSTANCE = new TuyaActivator();
    private static final long JOIN_TIME = 5000;

    private Handler mHandler;

    public static TuyaActivator getInstance() {
        return INSTANCE;
    }

    public void getMeshToken(String homeId, String meshId, String nodeId, String uuid, String md5, String version,
                             final ITuyaActivatorGetToken callback) {
        ApiParams params = new ApiParams("tuya.m.device.ble.mesh.token.create", "1.0");
        params.putPostData("meshId", meshId);
        params.putPostData("nodeId", nodeId);
        params.putPostData("uuid", uuid);
        params.putPostData("md5", md5);
        params.putPostData("version", version);
        new Business().asyncRequest(params, String.class, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse response, String token, String apiName) {
                callback.onFailure(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, String token, String apiName) {
                callback.onSuccess(token);
            }
        });
    }

    public void getActivatorToken(final ITuyaActivatorGetToken callback) {
        new Business().asyncRequest(new ApiParams("tuya.m.device.token.create", "1.0"), String.class,
                new Business.ResultListener<String>() {
                    @Override
                    public void onFailure(BusinessResponse response, String token, String apiName) {
                        callback.onFailure(response.getErrorCode(), response.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse response, String token, String apiName) {
                        callback.onSuccess(token);
                    }
                });
    }

    /**
     * Hands a device of the data file's "waitingDevices" (each with the Wi-Fi it can join, "ssid" and
     * "password", and an AP device the "hotspot" it opens) the Wi-Fi and the token: in QC mode a
     * device without a hotspot reads them from the QR code, in AP mode the device whose hotspot the
     * phone is on takes them. One whose Wi-Fi they match joins it and activates in the cloud with the
     * token; the callback gets it, or an error once the time-out (seconds) is over.
     */
    public void startActivator(Context context, boolean apMode, String ssid, String password, String token,
                               int timeout, final ITuyaResultCallback<DeviceBean> callback) {
        stopActivator();
        String phoneSsid = apMode ? WiFiUtil.getCurrentSSID(context) : null;
        DeviceBean joined = null;
        JSONArray waiting = Cloud.get().data().getJSONArray("waitingDevices");
        for (int i = 0; waiting != null && i < waiting.size() && joined == null; i++) {
            JSONObject device = waiting.getJSONObject(i);
            String hotspot = device.getString("hotspot");
            if ((apMode ? hotspot != null && hotspot.equals(phoneSsid) : hotspot == null)
                    && device.getString("ssid").equals(ssid) && device.getString("password").equals(password)) {
                joined = Cloud.get().activate(token, device);
            }
        }
        final DeviceBean bean = joined;
        mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(() -> {
            if (bean != null) {
                callback.onSuccess(bean);
            } else {
                callback.onError("TIMEOUT", "no device activated");
            }
        }, bean != null ? JOIN_TIME : timeout * 1000L);
    }

    public void stopActivator() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
