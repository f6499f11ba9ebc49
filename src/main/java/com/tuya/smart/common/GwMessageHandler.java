/*
 * Handles one gateway message for a topic. handle picks an upgrade task by protocol version and
 * starts it, passing this object both as the message source and as its callback target. Task
 * results return through onSuccess, which forwards CloudControlBean2 dps as JSON to
 * DeviceDataSender for the topic. They also return through onSuccessWithProtocol, which turns
 * status sync (23) and device push (43) payloads into DeviceEventSender notifications. Versions
 * that match no check are only logged.
 */
package com.tuya.smart.common;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.android.device.TuyaSmartDevice;
import com.tuya.smart.android.device.bean.CloudControlBean2;
import com.tuya.smart.android.device.bean.PublishQueryBean2_1;
import com.tuya.smart.android.device.event.DeviceEventSender;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.security.device.mqtt.protocol.MsgProtocol;

public class GwMessageHandler extends BaseGwMessage implements MsgProtocol.MsgProtocolCallback {

    public GwMessageHandler(String msgProtocol, String topicId, String localKey, byte[] payload) {
        super(msgProtocol, topicId, localKey, payload);
    }


    @Override
    public void handle() {
        // Looked up before branching but used only by the 2.1 path, which treats a topicId with no
        // matching device as not locally online.
        DeviceBean deviceBean= TuyaSmartDevice.getInstance().getDev(topicId);
        // Checks run from 2.2 down to 1.1 and the first match wins, so this order decides which
        // task handles a version that passes more than one check.
        if (TuyaUtil.checkPvVersion(msgProtocol, 2.2f)) {
            L.d("GWMessage ggg","pv_2_2");
            upgradeV22();
        } else if (TuyaUtil.checkPvVersion(msgProtocol, 2.1f)) {
            L.d("GWMessage ggg","pv_2_1");
            upgradeV21(deviceBean);
        } else if (TuyaUtil.checkPvVersion(msgProtocol, 1.1f)) {
            upgradeV11();
        } else {
            L.d("GWMessage ggg","云协议版本："+msgProtocol+" App最大支持："+1.1f);
        }
    }

    private void upgradeV11() {
        new UpgradeV11Task(this).start(this);
    }

    private void upgradeV22() {
        new UpgradeV22Task(this).start(this);
    }

    private void upgradeV21(DeviceBean gw) {
        // Passes true only when the gateway device was found and reports itself locally online.
        new UpgradeV21Task(this, gw != null && gw.getIsLocalOnline()).start(this);
    }

    @Override
    public void onSuccess(Object object) {
        // Any other result type is ignored.
        if (object instanceof CloudControlBean2) {
            // topicId fills both device-id arguments, and the dps map is sent as a JSON string.
            DeviceDataSender.sendData(
                    topicId,
                    topicId,
                    JSONObject.toJSONString(((CloudControlBean2) object).getDps()),
                    true
            );
        }
    }

    /**
     * Task errors are dropped here with no logging or notification.
     */
    @Override
    public void onError(String error, String errorMessage) {
    }

    @Override
    public void onSuccessWithProtocol(int protocol, JSONObject fullData) {
        L.e("GWMessage ggg", "protocol :" + protocol + "   onSuccessWithProtocol:" + fullData.toString());

        // Protocol numbers other than 23 and 43 are ignored.
        switch (protocol) {
            // 状态同步
            case 23:
                PublishQueryBean2_1 publishQueryBean = JSONObject.toJavaObject(fullData, PublishQueryBean2_1.class);
                L.e("GWMessage ggg", "onSuccessWithProtocol2:" + publishQueryBean.getData());
                DeviceEventSender.dataRecieveNotify(JSONObject.toJSONString(publishQueryBean.getData()));
                break;
            case 43:
                JSONObject data = fullData.getJSONObject("data");
                // getInteger returns a boxed Integer, which is null when "t" is absent, and it is
                // passed on as is.
                Integer t = fullData.getInteger("t");
                String etype = data.getString("etype");
                String edata = data.getString("edata");

                DeviceEventSender.devPushNotify(topicId, t, etype, edata);
                break;
        }
    }
}
