package unnamed;

import android.app.Activity;

/**
 * The mesh manager that MeshProvider hands out for one screen (its Activity).
 */
public class MeshPanelManager {

    protected final Activity mActivity;

    public MeshPanelManager(Activity activity) {
        mActivity = activity;
    }
}
