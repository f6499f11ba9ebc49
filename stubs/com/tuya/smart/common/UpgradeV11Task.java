package com.tuya.smart.common;

import com.tuya.smart.security.device.mqtt.protocol.MsgProtocol;

/**
 * Stand-in for the cloud SDK's reader of a protocol 1.1 gateway message: parses its payload.
 */
public class UpgradeV11Task {

    private final BaseGwMessage mMessage;

    public UpgradeV11Task(BaseGwMessage message) {
        mMessage = message;
    }

    public void start(MsgProtocol.MsgProtocolCallback callback) {
        MsgProtocol.parse(mMessage.payload, callback);
    }
}
