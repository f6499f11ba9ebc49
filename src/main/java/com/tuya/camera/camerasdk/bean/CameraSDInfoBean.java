/*
 * Holds an SD card's state for a camera. The status arrives as a numeric string code and is parsed
 * into SD_STATUS, while video, total and free space are kept as the strings they arrive as.
 * Callers fill it through setters and read it back through getters or toString.
 */
package com.tuya.camera.camerasdk.bean;

public class CameraSDInfoBean {

    /**
     * status enum {1 = 正常,2 = 异常,3 = 空间不足,4 = 正在格式化,其他 = 错误 }
     */
    private SD_STATUS status;

    /**
     * videoSpace video space of sdcard
     */
    private String videoSpace;

    /**
     * totalSpace total space of sdcard
     */
    private String totalSpace;

    /**
     * freeSpace free space of sdcard
     */
    private String freeSpace;

    /**
     * Maps the string codes "1" to "4" onto the first four SD_STATUS values in order, and any
     * other code, such as "5", becomes ERROR. The argument must not be null, because a switch on a
     * null String throws NullPointerException.
     */
    public void setStatus(String enum_status) {
        switch (enum_status) {
            case "1":
                status = SD_STATUS.STATUS_SD_NORMAL;
                break;
            case "2":
                status = SD_STATUS.STATUS_SD_ABNORMAL;
                break;
            case "3":
                status = SD_STATUS.STATUS_SD_NOT_ENOUGH;
                break;
            case "4":
                status = SD_STATUS.STATUS_SD_FORMATTING;
                break;
            default:
                status = SD_STATUS.ERROR;
                break;
        }
    }

    public SD_STATUS getStatus() {
        return status;
    }

    /**
     * Sets the enum directly and skips the string-code mapping above.
     */
    public void setStatus(SD_STATUS status) {
        this.status = status;
    }

    public String getVideoSpace() {
        return videoSpace;
    }

    public void setVideoSpace(String status) {
        this.videoSpace = status;
    }

    public String getTotalSpace() {
        return totalSpace;
    }

    public void setTotalSpace(String totalSpace) {
        this.totalSpace = totalSpace;
    }

    public String getFreeSpace() {
        return freeSpace;
    }

    public void setFreeSpace(String freeSpace) {
        this.freeSpace = freeSpace;
    }

    @Override
    public String toString() {
        return "CameraSDInfoBean{" +
                "status=" + status +
                ", videoSpace='" + videoSpace + '\'' +
                ", totalSpace='" + totalSpace + '\'' +
                ", freeSpace='" + freeSpace + '\'' +
                '}';
    }
    /**
     * ERROR is the catch-all that the string setter falls back to for any unknown code.
     */
    public enum SD_STATUS {
        //正常
        STATUS_SD_NORMAL,
        //异常
        STATUS_SD_ABNORMAL,
        //空间不足
        STATUS_SD_NOT_ENOUGH,
        //正在格式化
        STATUS_SD_FORMATTING,
        //错误
        ERROR,
    }

}
