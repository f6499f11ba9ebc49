/*
 * TuyaDevice implements these commands, answering through the given callbacks and listeners.
 */
package com.tuya.smart.sdk.api;

import com.tuya.smart.android.device.api.IHardwareUpdateInfo;
import com.tuya.smart.android.hardware.model.IControlCallback;
import com.tuya.smart.sdk.enums.FirmwareUpgradeEnum;

/**
 * Stand-in for the cloud SDK's handle of one device: commands to it and its reports back.
 */
public interface ITuyaDevice {

    void registerDevListener(IDevListener listener);

    void unRegisterDevListener();

    void setHardwareUpgradeListener(IFirmwareUpgradeListener listener);

    void publishDps(String dps, IControlCallback callback);

    void getDp(String dpId, IControlCallback callback);

    void queryData(String data, IControlCallback callback);

    void getFirmwareUpgradeInfo(IHardwareUpdateInfo listener);

    void upgradeFirmware(FirmwareUpgradeEnum type);

    void renameDevice(String name, IControlCallback callback);

    void removeDevice(IControlCallback callback);
}
