/*
 * Dispatches the "register" and "unregister" action names to the FcmPushManager singleton after
 * logging the name.
 */
package com.tuya.fcmpush;

import com.tuya.smart.android.common.utils.L;

import unnamed.FcmPushManager;
import unnamed.ActionParams;
import unnamed.ActionProvider;

public class FcmPushProvider extends ActionProvider {
    @Override
    public String getKey() {
        return "FcmPushProvider";
    }

    @Override
    public void invokeAction(ActionParams actionParams) {
        L.d("FcmPushProvider", actionParams.getActionName());
        // Any other action name is logged and otherwise ignored.
        switch (actionParams.getActionName()) {
            case "register":
                FcmPushManager.getInstance().register();
                break;
            case "unregister":
                FcmPushManager.getInstance().unregister();
                break;
        }
    }
}
