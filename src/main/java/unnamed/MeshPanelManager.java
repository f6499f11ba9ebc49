package unnamed;

import android.app.Activity;

import com.tuya.smart.panel.base.activity.MeshPanelActivity;
import com.tuya.smart.sdk.TuyaBlueMesh;
import com.tuya.smart.sdk.bean.BlueMeshGroupBean;
import com.tuya.smart.sdk.bean.BlueMeshSubDevBean;

/**
 * The mesh manager that MeshProvider hands out for one screen (its Activity): it opens the panel
 * of a mesh sub-device or of a mesh group.
 */
public class MeshPanelManager {

    protected final Activity mActivity;

    public MeshPanelManager(Activity activity) {
        mActivity = activity;
    }

    public void gotoDevicePanel(String meshId, String devId) {
        MeshPanelActivity.gotoMeshPanelActivity(mActivity, meshId, devId);
    }

    /**
     * A group's panel shows the schema and dps of one sub-device of the group's category.
     */
    public void gotoGroupPanel(String meshId, long groupId) {
        // Stays null when no group has this id. Then no sub-device matches and nothing opens. If
        // ids repeat, the last match wins.
        String category = null;
        for (BlueMeshGroupBean group : TuyaBlueMesh.newBlueMeshInstance(meshId).getMeshGroupList()) {
            if (group.getId() == groupId) {
                category = group.getCategory();
            }
        }
        for (BlueMeshSubDevBean bean : TuyaBlueMesh.newBlueMeshInstance(meshId).getMeshSubDevList()) {
            // The first sub-device of that category stands in for the group. Without one, no panel
            // opens.
            if (bean.getCategory().equals(category)) {
                MeshPanelActivity.gotoMeshGroupPanelActivity(mActivity, meshId, bean.getDevId(), groupId);
                return;
            }
        }
    }
}
