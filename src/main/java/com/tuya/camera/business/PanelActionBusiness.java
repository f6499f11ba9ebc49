/*
 * Sends one router action, getEchoUrl, to the PersonalProvider target with the given title as the
 * title extra, and returns the result of syncRequest typed as String.
 */
package com.tuya.camera.business;

import com.tuya.smart.router.ActionBusiness;

import unnamed.ActionParams;

public class PanelActionBusiness extends ActionBusiness {

    static final String PERSONAL_PROVIDER = "PersonalProvider";
    static final String SHARE_PROVIDER="ShareProvider";

    public static final String TAG = "PanelActionBusiness";

    public String getEchoUrl(final String title) {
        ActionParams actionParams = new ActionParams(PERSONAL_PROVIDER,"getEchoUrl");
        actionParams.putExtra("title",title);
        return syncRequest(actionParams,String.class);
    }

}
