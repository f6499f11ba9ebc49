/*
 * Declares the device settings screen's model: the displayable item list and clicks by item id,
 * renaming and removing the device or a shared device, a cloud service lookup, firmware version
 * checks and upgrades, and the PIR value, each with its own message codes.
 */
package com.tuya.camera.model;

import com.tuya.camera.adapter.item.IDisplayableItem;
import com.tuya.camera.camerasdk.mode.PIRMode;

import java.util.List;

public interface ICameraSettingModel {
    public static final int MSG_PIR_ERROR = 2089;
    public static final int MSG_PIR_SUC = 2090;

    int MSG_FIRMWARE_UPGRADE_BEGIN = 2082;
    public static final int MSG_FIRMWARE_VERSION_CHECK_FAIL = 2083;
    int MSG_FIRMWARE_UPGRADE_SUCCESS = 2086;
    public static final int MSG_FIRMWARE_UPGRADE_FAIL = 11015;
    int MSG_FIRMWARE_GRADE_PERCENT_UPDATE = 2085;
    int MSG_FIRMWARE_VERSION_CHECK_SUCC = 2081;
    int MSG_GO_CLOUD_SERVIED_FAIL = 2088;
    int MSG_GO_CLOUD_SERVIED_SUCC = 2087;

    int ARG1_OPERATE_SUCCESS = 0;
    int ARG1_OPERATE_FAIL = 1;
    /**
     * The PIR bounds are 0 and 3. getPIRValue returns an int within them, while setPIRValue takes
     * a PIRMode, and publishPIR is separate from both.
     */
    int MIN_PIR = 0;
    int MAX_PIR = 3;

    List<IDisplayableItem> getListShowData();

    void onOperateClickItem(String id);

    String getDevId();

    String getUUId();

    void renameTitle(String name);

    String getDeviceName();

    void removeDevice();

    void removeShareDevice();

    void getCloudServied(String uuid, String pwd);

    void onResume();

    void onPause();

    void checkVersion();

    void requestFirmwareUpgradeProcess();

    void firmwareUpgrade();

    void setPIRValue(PIRMode pirValue);

    int getPIRValue();


    void publishPIR();
}
