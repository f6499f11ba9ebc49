package com.tuya.smart.android.device.bean;

/**
 * Stand-in for the cloud SDK's firmware upgrade answer: the gateway (main) module and the device
 * module.
 */
public class HardwareUpgradeBean {

    private UpgradeInfoBean gw;
    private UpgradeInfoBean dev;

    public UpgradeInfoBean getGw() {
        return gw;
    }

    public void setGw(UpgradeInfoBean gw) {
        this.gw = gw;
    }

    public UpgradeInfoBean getDev() {
        return dev;
    }

    public void setDev(UpgradeInfoBean dev) {
        this.dev = dev;
    }
}
