/*
 * Maps provider keys to providers and feeds each registered provider's activity routes into one
 * shared ActivityRouter.
 */
package unnamed;

import java.util.HashMap;

public class ProviderRegistry {

    private HashMap<String, ActionProvider> providers = new HashMap<>();

    private ActivityRouter activityRouter = new ActivityRouter();

    /**
     * Routes are copied at registration time. A second provider with the same key replaces the
     * first for lookups, while both sets of routes remain in the activity router.
     */
    public void registerProvider(ActionProvider provider) {
        addActivityRoutes(provider);
        providers.put(provider.getKey(), provider);
    }

    private void addActivityRoutes(ActionProvider provider) {
        activityRouter.registerActivities(provider.getActivityRouter());
    }

    public ActivityRouter getActivityRouter() {
        return activityRouter;
    }

    public ActionProvider getProvider(String providerName) {
        return providers.get(providerName);
    }

}
