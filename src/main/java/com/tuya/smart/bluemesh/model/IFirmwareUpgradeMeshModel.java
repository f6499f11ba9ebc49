package com.tuya.smart.bluemesh.model;

import com.tuya.smart.bluemesh.bean.BLEUpgradeInfoBean;
import com.tuya.smart.sdk.api.IOtaListener;

/**
 * The firmware upgrade of a mesh sub-device: check (1001/1002), a() the cloud OTA, a(info) the
 * download of a Bluetooth package (1004/1003), a(info, path) the mesh OTA with it.
 */
public interface IFirmwareUpgradeMeshModel {

    void autoCheck();

    void upgradeCheck();

    void a();

    void a(IOtaListener otaListener);

    void a(BLEUpgradeInfoBean info);

    void a(BLEUpgradeInfoBean info, String filePath);

    void onDestroy();
}
