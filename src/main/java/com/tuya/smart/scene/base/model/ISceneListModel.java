/*
 * The classic scene list model requests and holds the display rows, maps a row back to its
 * SceneReqBean or status, and deletes a row's scene.
 */
package com.tuya.smart.scene.base.model;

import com.syteno.stencil.bean.SceneReqBean;

import java.util.List;

import unnamed.SceneDisplayBean;

/**
 * The classic scene list.
 */
public interface ISceneListModel {

    void requestSceneList();

    List<SceneDisplayBean> getSceneMenuList();

    SceneReqBean getScene(SceneDisplayBean dataModel);

    int getSceneStatus(SceneDisplayBean dataModel);

    void deleteScene(SceneDisplayBean data);

    void onDestroy();
}
