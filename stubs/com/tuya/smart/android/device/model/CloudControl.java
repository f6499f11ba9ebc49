package com.tuya.smart.android.device.model;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.hardware.model.IControlCallback;
import com.tuya.smart.sdk.TuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.cloud.Cloud;

import java.util.zip.CRC32;

/**
 * Stand-in for the cloud SDK's raw cloud command channel, used to wake a sleeping (low-power)
 * camera: the wake word is the CRC-32 of the device's local key as 4 big-endian bytes. A device of
 * the home that gets its own wake word wakes up and reports its wake data point (149) as true.
 */
public class CloudControl {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public void publish(final String devId, final byte[] data, final IControlCallback callback) {
        sHandler.post(() -> {
            DeviceBean bean = Cloud.get().getDev(devId);
            if (bean == null) {
                callback.onError("DEVICE_NOT_EXIST", "device not exist");
                return;
            }
            callback.onSuccess();
            CRC32 crc32 = new CRC32();
            crc32.update(bean.getLocalKey().getBytes());
            int sum = (int) crc32.getValue();
            byte[] wake = new byte[]{(byte) (sum >> 24), (byte) (sum >> 16), (byte) (sum >> 8), (byte) sum};
            if (java.util.Arrays.equals(wake, data)) {
                JSONObject report = new JSONObject();
                report.put("149", true);
                TuyaDevice.report(devId, report);
            }
        });
    }
}
