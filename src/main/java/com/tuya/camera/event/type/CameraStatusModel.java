package com.tuya.camera.event.type;

import java.util.Objects;

/**
 * 传递各种状态的model
 */
public class CameraStatusModel {

    private STATUS mStatus;

    private Objects mData;

    /**
     * Holds a status and its payload; neither field has a getter here.
     */
    public CameraStatusModel(STATUS status, Objects data) {
        mStatus = status;
        mData = data;
    }

    public enum STATUS {

    }

}
