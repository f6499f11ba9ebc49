package com.tuya.smart.tuyaconfig.base.view;

/**
 * The binding page of a pairing; its presenter reports through the page events.
 */
public interface IBindDeviceView {
}
