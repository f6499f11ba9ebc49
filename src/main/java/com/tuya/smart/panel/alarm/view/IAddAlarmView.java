package com.tuya.smart.panel.alarm.view;

/**
 * The alarm setting screen.
 */
public interface IAddAlarmView {

    void showToast(String msg);

    /**
     * Closes the setting screen when the presenter asks.
     */
    void finishActivity();
}
