package com.tuya.smart.sdk.enums;

/**
 * Stand-in for the cloud SDK's firmware kinds: the gateway (main) firmware and the device module.
 */
public enum FirmwareUpgradeEnum {
    TY_GW,
    TY_DEV
}
