package com.syteno.stencil.event.type;

/**
 * The device list changed in the cloud.
 */
public class DeviceUpdateEventModel {
}
