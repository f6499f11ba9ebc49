/*
 * Motion detection screen contract: device id, the items to display, and actions routed by item
 * id.
 */
package com.tuya.camera.model;

import com.tuya.camera.adapter.item.IDisplayableItem;
import com.tuya.camera.func.ICameraFunc;

import java.util.List;

public interface IMotionMonitorModel {


    String getDevId();

    List<IDisplayableItem> getListShowData();

    void onOperate(String id, ICameraFunc.OPERATE_TYPE operate_type, boolean state);
}
