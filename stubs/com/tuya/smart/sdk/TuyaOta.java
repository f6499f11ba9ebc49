package com.tuya.smart.sdk;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.network.ApiParams;
import com.tuya.smart.sdk.api.IOtaListener;
import com.tuya.smart.sdk.api.ITuyaOta;
import com.tuya.smart.sdk.cloud.Cloud;
import com.tuya.smart.sdk.cloud.CloudException;

/**
 * Stand-in for the cloud SDK's firmware upgrade through the cloud: the device takes the upgrade
 * the cloud holds for it (its Wi-Fi module, otaType 0); the listener hears the progress and the
 * result on the main thread.
 */
public class TuyaOta {

    public static ITuyaOta newOtaInstance(String devId) {
        return new Ota(devId);
    }

    private static class Ota implements ITuyaOta {

        private final String mDevId;
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private IOtaListener mListener;

        Ota(String devId) {
            mDevId = devId;
        }

        @Override
        public void setOtaListener(IOtaListener listener) {
            mListener = listener;
        }

        @Override
        public void startOta() {
            ApiParams params = new ApiParams("tuya.m.device.upgrade.confirm", "1.0");
            params.putPostData("devId", mDevId);
            params.putPostData("type", 0);
            String code = null;
            String msg = null;
            try {
                Cloud.get().call(params);
            } catch (CloudException e) {
                code = e.getCode();
                msg = e.getMessage();
            }
            final String errorCode = code;
            final String error = msg;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mListener == null) {
                        return;
                    }
                    if (errorCode != null) {
                        mListener.onFailure(0, errorCode, error);
                    } else {
                        mListener.onProgress(0, 100);
                        mListener.onSuccess(0);
                    }
                }
            });
        }

        @Override
        public void onDestroy() {
            mListener = null;
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
