package com.tuya.smart.personal.base.bean;

/**
 * Result of sharing devices to one receiver: the share relation's id, or the error message.
 */
public class SharedDeviceStatusBean {

    private long id;
    /**
     * False by default, so a bean left unset reads as a failure with a null message.
     */
    private boolean success;
    private String errorMessage;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
