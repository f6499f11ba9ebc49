/*
 * A mutable holder with no logic: each field is read and written only through its matching getter
 * and setter, with no checks. The ints and the size stay 0, and the strings stay null, until they
 * are set.
 */
package com.tuya.smart.bluemesh.bean;

/**
 * One firmware of a mesh sub-device as the cloud reports it: its module type (0 Wi-Fi, 1
 * Bluetooth), whether an upgrade waits (upgradeStatus 1), the versions, and the package (url,
 * size, MD5 in Base64).
 */
public class BLEUpgradeBean {

    /**
     * Status and type are separate plain ints; nothing here ties one to the other or limits their
     * values, so an unset 0 cannot be told apart from a set one.
     */
    private int upgradeStatus;
    private int upgradeType;
    private int type;
    private String desc;
    private String version;
    private String currentVersion;
    private String url;
    /**
     * Held as a long, so sizes beyond the int range fit.
     */
    private long fileSize;
    /**
     * Stored as given; nothing here decodes or checks it.
     */
    private String md5;

    public int getUpgradeStatus() {
        return upgradeStatus;
    }

    public void setUpgradeStatus(int upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }

    public int getUpgradeType() {
        return upgradeType;
    }

    public void setUpgradeType(int upgradeType) {
        this.upgradeType = upgradeType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
