package com.tuya.smart.scene.base.model;

import com.syteno.stencil.bean.SceneDevBean;

import java.util.List;

/**
 * The devices scenes can use. Loading stands under two names, requestSceneDevices and loadDevices:
 * a model implements one, and the other calls it.
 */
public interface ISceneDeviceListModel {

    /**
     * An implementation must override at least one of these two. With neither overridden, they
     * call each other without end.
     */
    default void requestSceneDevices() {
        loadDevices();
    }

    default void loadDevices() {
        requestSceneDevices();
    }

    List<SceneDevBean> getSceneDevices();

    void onDestroy();
}
