/*
 * Holds only the message codes for a doorbell picture's success or failure.
 */
package com.tuya.camera.model;

public interface IDoorBellModel{
    public static final int MSG_DOORBELL_PICTURE_SUC = 1001;
    public static final int MSG_DOORBELL_PICTURE_FAILURE = 1002;
}
