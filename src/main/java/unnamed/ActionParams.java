/*
 * Carries one routed call: provider and action names fixed at construction, plus a string-keyed
 * map of extras that also holds the Context.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

public class ActionParams {

    private String providerName;

    private String actionName;

    private HashMap<String, Object> extras;

    public String getProviderName() {
        return providerName;
    }

    public String getActionName() {
        return actionName;
    }

    public ActionParams(String providerName, String actionName) {
        extras = new HashMap<>();
        this.providerName = providerName;
        this.actionName = actionName;
    }

    public void putExtra(String key, Object object) {
        extras.put(key, object);
    }

    public Object getExtra(String key) {
        return extras.get(key);
    }

    public void setContext(Context context) {
        extras.put("context", context);
    }

    /**
     * Casts whatever sits under the "context" key, so a non-Context value stored there with
     * putExtra throws ClassCastException; returns null when nothing was set.
     */
    public Context getContext() {
        return (Context) extras.get("context");
    }

}
