package com.tuya.smart.scene.base.model;

import com.syteno.stencil.bean.SceneReqBean;
import com.syteno.stencil.bean.SceneTaskExecuteWrapper;

import java.util.List;

/**
 * Progress of a running scene, one wrapper per action.
 */
public interface ISceneExecuteModel {

    void setScene(SceneReqBean scene);

    List<SceneTaskExecuteWrapper> getExecuteWrappers();

    String getSceneName();

    /**
     * True when the check changed some action, which tells the caller to redraw.
     */
    boolean checkTimeout();

    void onDestroy();
}
