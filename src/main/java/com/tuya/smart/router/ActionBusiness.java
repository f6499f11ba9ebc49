/*
 * A thin wrapper over the ActionRouter singleton that gives three ways to invoke an action: fire
 * and forget, a synchronous call whose answer comes back as the given class, or an asynchronous
 * call that reports to an ActionResultListener.
 */
package com.tuya.smart.router;

import unnamed.ActionParams;
import unnamed.ActionResponse;
import unnamed.ActionRouter;

/**
 * Base of the classes that send actions to a provider through the router.
 */
public class ActionBusiness {

    public interface ActionResponseListener {
        void onResponse(ActionResponse actionResponse);
    }

    public interface ActionResultListener<T> {
        void onSuccess(ActionResponse actionResponse, T t, String actionName);

        void onFailure(ActionResponse actionResponse, T t, String actionName);
    }

    public void sendAction(ActionParams actionParams) {
        ActionRouter.getInstance().invokeAction(actionParams);
    }

    /**
     * tClass tells the router which type to hand back as T.
     */
    public <T> T syncRequest(ActionParams actionParams, Class<T> tClass) {
        return ActionRouter.getInstance().invokeSync(actionParams, tClass);
    }

    public <T> void asyncRequest(ActionParams actionParams, Class<T> tClass, ActionResultListener<T> listener) {
        ActionRouter.getInstance().invokeAsync(actionParams, tClass, listener);
    }
}
