/*
 * Keeps one map from path string to Activity class: registering copies a provider's routes in, a
 * repeated path keeps the last class registered, and an unknown path returns null.
 */
package unnamed;

import android.app.Activity;

import com.tuya.smart.router.IRouter;

import java.util.HashMap;
import java.util.Map;

public class ActivityRouter implements IRouter {

    private final Map<String, Class<? extends Activity>> activityMap = new HashMap<>(40);

    public void registerActivities(Map<String, Class<? extends Activity>> routes) {
        activityMap.putAll(routes);
    }

    public Class<? extends Activity> getActivityClass(String url) {
        return activityMap.get(url);
    }

}
