/*
 * Plain UI holder for one scene entry on the home list: an id, an icon as URL or resource id, a
 * title, the scene request bean and a selection flag that starts false.
 */
package unnamed;

import com.syteno.stencil.bean.SceneReqBean;

public class HomeItemSceneUiBean {

    //Scene Id
    private String id;

    private String iconUrl;
    private String title;
    private int iconId;
    private SceneReqBean sceneReqBean;

    private boolean selected = false;

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    /**
     * Only id, iconUrl and title are printed; iconId, selected and the request bean are left out.
     */
    @Override
    public String toString() {
        return "HomeItemSceneUiBean{" +
                "id='" + id + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", title='" + title + '\'' +
                '}';
    }

    public SceneReqBean getSceneReqBean() {
        return sceneReqBean;
    }

    public void setSceneReqBean(SceneReqBean sceneReqBean) {
        this.sceneReqBean = sceneReqBean;
    }
}
