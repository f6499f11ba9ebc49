package com.syteno.stencil.event.type;

import com.syteno.stencil.bean.SceneReqBean;

/**
 * A scene was changed elsewhere: type 1 added (or a recommended one saved), 2 removed, 3 edited.
 */
public class SceneListModifyEventModel {

    /**
     * 1 added, 2 removed, 3 edited; nothing here checks the value.
     */
    private final int type;
    private final SceneReqBean sceneReqBean;

    public SceneListModifyEventModel(int type, SceneReqBean sceneReqBean) {
        this.type = type;
        this.sceneReqBean = sceneReqBean;
    }

    public int getType() {
        return type;
    }

    public SceneReqBean getSceneReqBean() {
        return sceneReqBean;
    }
}
