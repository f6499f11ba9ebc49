/*
 * A lazily made single instance reads the current FCM token on each call and, when it is not
 * empty, registers or unregisters it with ClientBusiness; without a token nothing is sent.
 */
package unnamed;

import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.syteno.stencil.app.StencilApp;
import com.syteno.stencil.business.ClientBusiness;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.TyCommonUtil;

/**
 * Binds this phone's FCM token to the user at the cloud ("gcm" channel) and releases it.
 */
public class FcmPushManager {
    private static FcmPushManager instance;

    private FcmPushManager() {}

    /**
     * Synchronized so two threads calling first cannot make two instances.
     */
    public static synchronized FcmPushManager getInstance() {
        if (instance == null) instance = new FcmPushManager();
        return instance;
    }

    public void register() {
        String token = FirebaseInstanceId.getInstance().getToken();
        L.d("FcmPushManager", "token: " + token);
        if (!TextUtils.isEmpty(token)) {
            // The language flag is 1 when the app's locale is Chinese, else 0.
            new ClientBusiness().registerDevice(token, TyCommonUtil.isZh(StencilApp.context) ? 1 : 0, null, "gcm");
        }
    }

    public void unregister() {
        String token = FirebaseInstanceId.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            new ClientBusiness().unregisterDevice(token, null, "gcm");
        }
    }
}
