/*
 * Contract for a battery settings screen that lists display items and gets, sets and saves a low
 * power level.
 */
package com.tuya.camera.model;

import com.tuya.camera.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraElectricModel {
    int MSG_ELECTRIC_LOW_POW_TIP = 1;

    public int MIN_LOWPOWER_VALUE = 20;
    public int MAX_LOWPOWER_VALUE = 50;

    List<IDisplayableItem> getListShowData();

    int getLowPowerLevelValue();

    void setLowPowerLevelValue(int data);

    void putElectricLowPowerLevelValue();
}
