/*
 * Contract for a camera feature list: display items, lookup of a feature by id, the device id and
 * a night mode choice.
 */
package com.tuya.camera.model;

import com.tuya.camera.adapter.item.IDisplayableItem;
import com.tuya.camera.camerasdk.mode.NightStatusMode;
import com.tuya.camera.func.ICameraFunc;

import java.util.List;

public interface ICameraFuncModel {

    List<IDisplayableItem> getListShowData();


    ICameraFunc getCameraFuncById(String id);




    String getDevId();

    void chooseNightMode(NightStatusMode mode);
}
