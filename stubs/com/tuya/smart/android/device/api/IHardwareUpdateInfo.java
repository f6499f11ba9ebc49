package com.tuya.smart.android.device.api;

import com.tuya.smart.android.device.bean.HardwareUpgradeBean;

/**
 * Stand-in for the cloud SDK's callback of a firmware upgrade query.
 */
public interface IHardwareUpdateInfo {

    void onSuccess(HardwareUpgradeBean hardwareUpgradeBean);

    void onError(String code, String error);
}
