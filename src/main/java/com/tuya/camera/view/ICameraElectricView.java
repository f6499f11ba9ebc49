/*
 * Battery screen contract that adds showing and hiding a low-power dialog to the list view.
 */
package com.tuya.camera.view;

public interface ICameraElectricView extends IBaseListView {
    void showLowPowerDialog();
    void hideLowPowerDialog();
}
