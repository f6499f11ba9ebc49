package com.tuya.camera.bean;

/**
 * The owner who shared a device with this user.
 */
public class ShareInfoBean {

    /**
     * The sharing owner's name. Null until set.
     */
    private String shareName;

    public String getShareName() {
        return shareName;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }
}
