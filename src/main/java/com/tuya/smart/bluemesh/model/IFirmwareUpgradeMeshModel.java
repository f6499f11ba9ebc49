package com.tuya.smart.bluemesh.model;

import com.tuya.smart.bluemesh.bean.BLEUpgradeInfoBean;
import com.tuya.smart.sdk.api.IOtaListener;

/**
 * The firmware upgrade of a mesh sub-device: check (1001/1002), startUpgrade() the cloud OTA, downloadFirmware(info) the
 * download of a Bluetooth package (1004/1003), downloadOverRequestFirmwareUpgrade(info, path) the mesh OTA with it.
 */
public interface IFirmwareUpgradeMeshModel {

    void autoCheck();

    void upgradeCheck();

    void startUpgrade();

    void setOtaListener(IOtaListener otaListener);

    void downloadFirmware(BLEUpgradeInfoBean info);

    /**
     * filePath names the Bluetooth package that downloadFirmware(info) fetched, so the download
     * has to finish before this call.
     */
    void downloadOverRequestFirmwareUpgrade(BLEUpgradeInfoBean info, String filePath);

    void onDestroy();
}
