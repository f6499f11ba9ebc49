package com.tuya.smart.panel.base.model;

/**
 * Loads the info rows of a device (2: the menu beans; 1: failed).
 */
public interface IDevInfoModel {

    /**
     * Answers through the caller's handler, as message 2 or 1.
     */
    void queryDevInfo(String devId);

    void onDestroy();
}
