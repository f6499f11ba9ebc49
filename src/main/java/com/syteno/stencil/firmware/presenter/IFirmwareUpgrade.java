package com.syteno.stencil.firmware.presenter;

/**
 * A device's firmware upgrade: check on demand or automatically.
 */
public interface IFirmwareUpgrade {

    void upgradeCheck();

    void autoCheck();

    /**
     * Releases what the upgrade holds on screen, such as its dialog.
     */
    void onDestroy();
}
