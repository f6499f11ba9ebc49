/*
 * Holds a gateway upgrade bean and a version hint message, and derives the upgrade decision and
 * type from the gateway bean.
 */
package com.tuya.smart.bluemesh.bean;

public class BLEUpgradeInfoBean {
    public BLEUpgradeBean gw;

    public String versionHintMessage;

    public BLEUpgradeBean getGw() {
        return gw;
    }

    public String getVersionHintMessage() {
        return versionHintMessage;
    }

    public void setVersionHintMessage(String versionHintMessage) {
        this.versionHintMessage = versionHintMessage;
    }

    public void setGw(BLEUpgradeBean gw) {
        this.gw = gw;
    }

    /**
     * True only when a gateway bean exists and its upgrade status equals 1. Any other status, or a
     * missing bean, gives false.
     */
    public boolean isNeedUpgrade() {
        return getGw()==null?false: getGw().getUpgradeStatus()==1;
    }

    /**
     * Returns -1 when there is no gateway bean, so callers must handle -1.
     */
    public int getUpgradeType(){
        return getGw()==null?-1: getGw().getUpgradeType();
    }
}
