/*
 * Declares the storage card screen's model: status and storage requests, formatting with percent
 * updates, and switch, click and check handlers keyed by item id. EXIST_SDCARD, FORMARTING_SDCARD
 * and NO_SDCARD are status values 1, 4 and 5. The MSG_ fields and REQUEST_SDCARD_STATUS are
 * message codes, and ARG1_ gives the success and failure values.
 */
package com.tuya.camera.model;

import com.tuya.camera.adapter.item.IDisplayableItem;

import java.util.List;

public interface IStorageCardModel {
    public static final int MSG_FORMAT_SDCARD_SUCC = 2030;
    public static final int MSG_FORMAT_SDCARD_FAIL = 2020;

    public  static final int MSG_SD_FROMAT_PERCENT_UPDATE =2066;
    int ARG1_OPERATE_SUCCESS = 0;
    int ARG1_OPERATE_FAIL = 1;
    int EXIST_SDCARD = 1;
    int NO_SDCARD = 5;
    int FORMARTING_SDCARD = 4;
    public  static final int MSG_SD_STATUS =2070;
    public  static final int MSG_SDCARD_STATUS =2071;
    public  static final int MSG_SD_FORMAT =2080;
    public  static final int MSG_CONFIRM_FORMAT =2081;
    int REQUEST_SDCARD_STATUS = 3011;

    void requestSDFormatPercent();

    void onOperateSwitch(String id, boolean isOpen);

    void isExistSDCard();


    void onOperateClick(String id);


    void onOperateCheck(String id, boolean newStatus);

    void formatSDCard();

    List<IDisplayableItem> getListShowData();


    void requestSDStorage();
}
