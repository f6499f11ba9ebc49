package com.tuya.smart.security.device.mqtt.protocol;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.CloudControlBean2;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the cloud SDK's MQTT message protocol: a device's message is the JSON
 * {"protocol":n,"t":seconds,"data":{...}}. A data-point report (protocol 4, data {"devId","dps"})
 * is answered as a CloudControlBean2, any other protocol with its number and the whole message.
 */
public class MsgProtocol {

    public static final int DP_REPORT = 4;

    public interface MsgProtocolCallback {
        void onSuccess(Object object);

        void onError(String error, String errorMessage);

        void onSuccessWithProtocol(int protocol, JSONObject fullData);
    }

    public static void parse(byte[] payload, MsgProtocolCallback callback) {
        JSONObject message;
        try {
            message = payload == null ? null : JSON.parseObject(new String(payload, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            message = null;
        }
        if (message == null || message.getInteger("protocol") == null) {
            callback.onError("PAYLOAD_INVALID", "not a device message");
            return;
        }
        int protocol = message.getIntValue("protocol");
        if (protocol == DP_REPORT) {
            callback.onSuccess(message.getObject("data", CloudControlBean2.class));
        } else {
            callback.onSuccessWithProtocol(protocol, message);
        }
    }
}
