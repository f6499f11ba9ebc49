package com.tuya.camera.bean;

/**
 * The owner who shared a device with this user.
 */
public class ShareInfoBean {

    private String shareName;

    private String mobile;

    public String getShareName() {
        return shareName;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
