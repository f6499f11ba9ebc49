/*
 * Models the rows of the scene list through static factories: addSceneTaskTitle makes a section
 * header that carries only a title, and addSceneTaskBody makes a scene row with title, subtitle,
 * optional icon and its SceneReqBean. Code showing the list tells the two kinds apart with
 * isTaskBody and isTaskTitle.
 */
package com.syteno.stencil.bean.scene;

import com.syteno.stencil.bean.SceneReqBean;

/**
 * A row of the "my scenes" list: a section title, or a scene body (title, subtitle, icon, scene).
 * A subtitle colour of -1 means the default colour.
 */
public class SceneTaskViewBean {

    private static final int TYPE_BODY = 0;
    private static final int TYPE_TITLE = 1;

    /**
     * The type defaults to TYPE_BODY (0), so an instance built with the plain constructor counts
     * as a body row.
     */
    private int type;
    private String title;
    private String subTitle;
    private int subTitleColor = -1;
    private String icon;
    private SceneReqBean sceneReqBean;

    public static SceneTaskViewBean addSceneTaskBody(String title, String subTitle, String icon, SceneReqBean sceneReqBean) {
        SceneTaskViewBean bean = new SceneTaskViewBean();
        bean.type = TYPE_BODY;
        bean.title = title;
        bean.subTitle = subTitle;
        bean.icon = icon;
        bean.sceneReqBean = sceneReqBean;
        return bean;
    }

    public static SceneTaskViewBean addSceneTaskBody(String title, String subTitle, SceneReqBean sceneReqBean) {
        // The three-argument form leaves the icon null.
        return addSceneTaskBody(title, subTitle, null, sceneReqBean);
    }

    public static SceneTaskViewBean addSceneTaskTitle(String title) {
        SceneTaskViewBean bean = new SceneTaskViewBean();
        // A title row keeps subtitle, icon and scene null and subTitleColor at -1.
        bean.type = TYPE_TITLE;
        bean.title = title;
        return bean;
    }

    public boolean isTaskBody() {
        return type == TYPE_BODY;
    }

    public boolean isTaskTitle() {
        return type == TYPE_TITLE;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getSubTitleColor() {
        return subTitleColor;
    }

    public void setSubTitleColor(int subTitleColor) {
        this.subTitleColor = subTitleColor;
    }

    public String getIcon() {
        return icon;
    }

    public SceneReqBean getSceneReqBean() {
        return sceneReqBean;
    }
}
