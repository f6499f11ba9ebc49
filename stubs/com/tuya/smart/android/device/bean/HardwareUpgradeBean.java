package com.tuya.smart.android.device.bean;

/**
 * Stand-in for the cloud SDK's firmware upgrade answer: the gateway (main) module.
 */
public class HardwareUpgradeBean {

    private UpgradeInfoBean gw;

    public UpgradeInfoBean getGw() {
        return gw;
    }

    public void setGw(UpgradeInfoBean gw) {
        this.gw = gw;
    }
}
