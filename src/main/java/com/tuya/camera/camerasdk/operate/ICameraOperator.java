/*
 * Contract for an operator tied to one device and one ID that reports success or failure.
 */
package com.tuya.camera.camerasdk.operate;

public interface ICameraOperator {
    String getDevId();
    String getID();

    void notifySuccess();
    void notifyFail(String code, String msg);
}
