package com.tuya.smart.panel.base.view;

/**
 * A device panel: the dps its device reports, its online state, and a reload of the device's info.
 */
public interface IPanelView {

    /**
     * dps is a JSON object of dp id to value, for example {"1":true}.
     */
    void updateDps(String dps);

    void setOnline(boolean online);

    void refreshDeviceInfo();
}
