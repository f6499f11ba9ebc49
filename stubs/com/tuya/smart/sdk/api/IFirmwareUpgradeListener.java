package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.enums.FirmwareUpgradeEnum;

/**
 * Stand-in for the cloud SDK's firmware upgrade listener.
 */
public interface IFirmwareUpgradeListener {

    void onSuccess(FirmwareUpgradeEnum type);

    void onFailure(FirmwareUpgradeEnum type, String code, String error);

    void onProgress(FirmwareUpgradeEnum type, int progress);
}
