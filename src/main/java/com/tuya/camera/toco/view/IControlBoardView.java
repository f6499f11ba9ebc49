/*
 * A single callback that asks the control board view to refresh its UI.
 */
package com.tuya.camera.toco.view;

public interface IControlBoardView {
    void updateUIStatus();
}
