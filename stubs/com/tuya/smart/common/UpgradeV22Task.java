package com.tuya.smart.common;

import com.tuya.smart.security.device.mqtt.protocol.MsgProtocol;

/**
 * Stand-in for the cloud SDK's reader of a protocol 2.2 gateway message: parses its payload.
 */
public class UpgradeV22Task {

    private final BaseGwMessage mMessage;

    public UpgradeV22Task(BaseGwMessage message) {
        mMessage = message;
    }

    public void start(MsgProtocol.MsgProtocolCallback callback) {
        MsgProtocol.parse(mMessage.payload, callback);
    }
}
