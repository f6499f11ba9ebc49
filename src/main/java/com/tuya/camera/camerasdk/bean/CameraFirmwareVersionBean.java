package com.tuya.camera.camerasdk.bean;

/**
 * Answer bean of a CameraBusiness call that nothing makes; no field is read.
 */
public class CameraFirmwareVersionBean {
}
