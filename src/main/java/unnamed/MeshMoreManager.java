package unnamed;

import android.app.Activity;

import com.tuya.smart.panel.base.activity.PanelMoreActivity;

/**
 * The mesh manager that MeshProvider hands out for one screen (its Activity): it opens the "more"
 * menu of a mesh sub-device (menu type 6 or 8) or group (7).
 */
public class MeshMoreManager {

    protected final Activity mActivity;

    public MeshMoreManager(Activity activity) {
        mActivity = activity;
    }

    public void gotoMoreActivity(int menuType, String devId, String title, long groupId, String meshId) {
        PanelMoreActivity.gotMeshPanelMoreActivity(mActivity, menuType, devId, title, groupId, meshId);
    }
}
