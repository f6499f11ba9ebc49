package com.tuya.smart.sdk.cloud;

/**
 * Part of the cloud stand-in: an API call that the cloud refuses, with its error code and message.
 */
public class CloudException extends Exception {

    private final String mCode;

    public CloudException(String code, String msg) {
        super(msg);
        mCode = code;
    }

    public String getCode() {
        return mCode;
    }
}
