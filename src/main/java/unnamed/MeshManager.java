package unnamed;

import android.app.Activity;

/**
 * The mesh manager that MeshProvider hands out for one screen (its Activity).
 */
public class MeshManager {

    protected final Activity mActivity;

    public MeshManager(Activity activity) {
        mActivity = activity;
    }
}
