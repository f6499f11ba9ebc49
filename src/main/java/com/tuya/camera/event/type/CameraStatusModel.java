/*
 * Pairs a STATUS value with an untyped data object; both are set only by the constructor.
 */
package com.tuya.camera.event.type;

/**
 * 传递各种状态的model
 */
public class CameraStatusModel {

    private STATUS mStatus;

    private Object mData;

    public CameraStatusModel(STATUS status, Object data) {
        mStatus = status;
        mData = data;
    }

    public enum STATUS {

    }

}
