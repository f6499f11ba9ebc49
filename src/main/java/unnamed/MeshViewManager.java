package unnamed;

import android.app.Activity;

/**
 * The mesh manager that MeshProvider hands out for one screen (its Activity).
 */
public class MeshViewManager {

    protected final Activity mActivity;

    /**
     * Only holds the screen's Activity for subclasses.
     */
    public MeshViewManager(Activity activity) {
        mActivity = activity;
    }
}
