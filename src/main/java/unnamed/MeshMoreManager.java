package unnamed;

import android.app.Activity;

/**
 * The mesh manager that MeshProvider hands out for one screen (its Activity).
 */
public class MeshMoreManager {

    protected final Activity mActivity;

    public MeshMoreManager(Activity activity) {
        mActivity = activity;
    }
}
