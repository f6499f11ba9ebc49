package com.tuya.smart.common;

/**
 * Stand-in for the cloud SDK's base of a gateway's MQTT message: the protocol version, the topic
 * (the gateway's device id), its local key and the raw payload.
 */
public abstract class BaseGwMessage {

    protected String msgProtocol;
    protected String topicId;
    protected String localKey;
    protected byte[] payload;

    public BaseGwMessage(String msgProtocol, String topicId, String localKey, byte[] payload) {
        this.msgProtocol = msgProtocol;
        this.topicId = topicId;
        this.localKey = localKey;
        this.payload = payload;
    }

    public abstract void handle();
}
