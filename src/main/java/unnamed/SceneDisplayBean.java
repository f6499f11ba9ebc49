/*
 * Data holder describing how one scene is displayed: an image as resource id or URL, a title, a
 * description with its text color, an id and code, and two mode integers.
 */
package unnamed;

import android.graphics.Color;

public class SceneDisplayBean {
    private  int sceneResId;
    private   String sceneUrl;
    /**
     * Defaults before any setter runs: layoutMode 1, locationMode -1, description color
     * Color.BLACK, the image resource id 0 and the strings null.
     */
    private int layoutMode = 1;
    private int locationMode = -1;
    private String title;
    private String titleDescribe;
    private int describeColor = Color.BLACK;
    private String id;
    private String code;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleDescribe() {
        return titleDescribe;
    }

    public void setTitleDescribe(String titleDescribe) {
        this.titleDescribe = titleDescribe;
    }

    public int getDescribeColor() {
        return describeColor;
    }

    public void setDescribeColor(int describeColor) {
        this.describeColor = describeColor;
    }

    public void setLocationMode(int locationMode) {
        this.locationMode = locationMode;
    }

    public int getLayoutMode() {
        return layoutMode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public int getSceneResId() {
        return sceneResId;
    }

    public void setSceneResId(int sceneResId) {
        this.sceneResId = sceneResId;
    }

    public String getSceneUrl() {
        return sceneUrl;
    }

    public void setSceneUrl(String sceneUrl) {
        this.sceneUrl = sceneUrl;
    }
}
