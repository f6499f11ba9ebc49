/*
 * Holds two bulb flags for a panel: whether a bulb is supported and whether it is on. Both flags
 * start false.
 */
package com.tuya.camera.camerasdk.bean;

public class PanelBean {
    boolean isSupportBulb;
    boolean isBulbOpen;

    public boolean isSupportBulb() {
        return isSupportBulb;
    }

    public void setSupportBulb(boolean supportBulb) {
        isSupportBulb = supportBulb;
    }

    public boolean isBulbOpen() {
        return isBulbOpen;
    }

    public void setBulbOpen(boolean bulbOpen) {
        isBulbOpen = bulbOpen;
    }
}
