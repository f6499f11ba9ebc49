package com.tuya.smart.android.device.bean;

/**
 * Stand-in for the cloud SDK's firmware upgrade info of one module: status 1 means an upgrade is
 * available, type 0 is a reminder only.
 */
public class UpgradeInfoBean {

    private int upgradeStatus;
    private String version;
    private String currentVersion;
    private String desc;
    private int upgradeType;

    public int getUpgradeStatus() {
        return upgradeStatus;
    }

    public void setUpgradeStatus(int upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getUpgradeType() {
        return upgradeType;
    }

    public void setUpgradeType(int upgradeType) {
        this.upgradeType = upgradeType;
    }
}
