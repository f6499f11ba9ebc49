package com.tuya.smart.common;

import com.tuya.smart.security.device.mqtt.protocol.MsgProtocol;

/**
 * Stand-in for the cloud SDK's reader of a protocol 2.1 gateway message: parses its payload (the
 * gateway's LAN state does not change how).
 */
public class UpgradeV21Task {

    private final BaseGwMessage mMessage;

    public UpgradeV21Task(BaseGwMessage message, Boolean isLocalOnline) {
        mMessage = message;
    }

    public void start(MsgProtocol.MsgProtocolCallback callback) {
        MsgProtocol.parse(mMessage.payload, callback);
    }
}
