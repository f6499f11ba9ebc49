package com.tuya.smart.scene.base.model;

import com.syteno.stencil.bean.SceneDeviceConditionWapperBean;
import com.syteno.stencil.bean.SceneDeviceTaskWapperBean;
import com.syteno.stencil.bean.SceneReqBean;

import java.util.List;

/**
 * The data of the scene edit screen: the scene, its condition rows and its task rows.
 */
public interface IBaseSceneModel {

    SceneReqBean getSceneReqBean();

    /**
     * Shown above the tasks on the edit screen.
     */
    List<SceneDeviceConditionWapperBean> getConditions();

    List<SceneDeviceTaskWapperBean> getTasks();

    /**
     * Called from the screen's onDestroy. Anything the model holds is released here.
     */
    void onDestroy();
}
