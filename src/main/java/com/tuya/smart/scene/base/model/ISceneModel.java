package com.tuya.smart.scene.base.model;

/**
 * A scene model of the new-style screens.
 */
public interface ISceneModel {

    /**
     * Called when the owning screen is destroyed.
     */
    void onDestroy();
}
