package com.tuya.camera;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.event.DataRecieveEventModel;
import com.tuya.smart.sdk.TuyaDevice;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.cloud.Cloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Doorbell: the device's gateway messages, the ring screens and what they open.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorBellTest {

    private final List<String> received = new ArrayList<>();

    @Before
    public void setUp() {
        Cloud.reset();
    }

    @After
    public void tearDown() {
        TuyaSdk.getEventBus().unregister(this);
        Cloud.reset();
    }

    public void onEventMainThread(DataRecieveEventModel model) {
        received.add(model.getData());
    }

    private static JSONObject message(int protocol, long t, String data) {
        JSONObject message = new JSONObject(true);
        message.put("protocol", protocol);
        message.put("t", t);
        message.put("data", JSONObject.parseObject(data));
        return message;
    }

    @Test
    public void gatewayStatusSyncAndDpReportAreSentOn() {
        TuyaSdk.getEventBus().register(this);
        long now = System.currentTimeMillis() / 1000;
        TuyaDevice.sendGatewayMessage("cam0001", "2.2", message(23, now, "{\"reqType\":\"sigQry\",\"data\":\"{\\\"signal\\\":\\\"75\\\"}\"}"));
        TuyaDevice.sendGatewayMessage("cam0001", "2.1", message(4, now, "{\"devId\":\"cam0001\",\"dps\":{\"103\":true}}"));
        TuyaDevice.sendGatewayMessage("cam0001", "1.1", message(4, now, "{\"devId\":\"cam0001\",\"dps\":{\"101\":false}}"));
        // below the oldest protocol the app reads: dropped
        TuyaDevice.sendGatewayMessage("cam0001", "1.0", message(4, now, "{\"devId\":\"cam0001\",\"dps\":{\"103\":false}}"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        assertEquals("{\"signal\":\"75\"}", JSONObject.parseObject(received.get(0)).getString("data"));
        assertEquals(true, Cloud.get().getDev("cam0001").getDps().get("103"));
        assertEquals(false, Cloud.get().getDev("cam0001").getDps().get("101"));
    }
}
