package com.tuya.smart.tuyamesh.bean;

import java.util.UUID;

/**
 * One GATT request to a node: its address, service and characteristic, and the data to write.
 */
public class CommandBean {

    public enum CommandType {
        WRITE, WRITE_NO_RESPONSE, READ, ENABLE_NOTIFY
    }

    /**
     * The fields are public and set one by one. create() leaves them all null.
     */
    public String mac;
    public UUID serviceUUID;
    public UUID characteristicUUID;
    public byte[] data;
    public CommandType type;

    public static CommandBean create() {
        return new CommandBean();
    }
}
