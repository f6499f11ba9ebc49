/*
 * Fetches the token whenever Firebase reports a refresh and, when it is non-empty, passes it to
 * ClientBusiness.registerDevice.
 */
package com.tuya.fcmpush.service;

import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.syteno.stencil.app.StencilApp;
import com.syteno.stencil.business.ClientBusiness;

public class IdListenerService extends FirebaseInstanceIdService {
    public static final String TAG = "IdListenerService";

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        if (!TextUtils.isEmpty(refreshedToken)) {
            // The language argument is 1 when TyCommonUtil.isZh holds for the app context and 0
            // otherwise. The third argument is null and the channel string is "gcm".
            new ClientBusiness().registerDevice(refreshedToken, TyCommonUtil.isZh(StencilApp.context) ? 1 : 0, null, "gcm");
        }
    }
}
