/*
 * Contract for a doorbell ring settings screen. It supplies display items and ring status, adds,
 * removes and picks ring sounds, sets and reads volume, and takes clicks, checks and progress
 * changes keyed by item id.
 */
package com.tuya.camera.model;

import com.tuya.camera.adapter.item.IDisplayableItem;
import com.tuya.camera.camerasdk.mode.DoorBellRingMode;
import com.tuya.camera.camerasdk.mode.DoorBellRingSoundsMode;

import java.util.List;

public interface ICameraDoorBellRingModel {

    /**
     * Handler message codes, numbered 10001 to 10006.
     */
    int MSG_RING_STATUS = 10001;
    int MSG_RING_SOUNDS_SELECT = 10002;
    int MSG_RING_VOLUMES = 10003;
    int MSG_CLICK_REMOVE = 10004;
    int MSG_RING_CLICK_SELECT = 10005;
    int MSG_RING_CLICK_VOLUMES = 10006;

    List<IDisplayableItem> getListShowData();

    int getRingExistStatus();

    void addRing(DoorBellRingMode piece);

    void removeRing(DoorBellRingMode piece);

    void choiceRingSongs(DoorBellRingSoundsMode piece);

    void controlRingVolume(int value);

    int getVolumeProgress();

    void onOpreateProgressChanged(String id,int value);

    void onOperateClick(String id);

    void onOperateCheck(String id, boolean isCheck);
}
