/*
 * Answers, per service, whether a mesh sub-device's panel config lists that service name in its
 * thirdControl entry. The three public checks ignore their Context and all go through isSupported.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.sdk.bean.BlueMeshSubDevBean;

import java.util.Collection;

/**
 * Which third-party services can control a mesh sub-device: those its panel config lists under
 * "thirdControl" ("echo", "google_home", "ifttt").
 */
public class ThirdPartyChecker {

    public static boolean isEchoSupported(Context context, BlueMeshSubDevBean bean) {
        return isSupported(bean, "echo");
    }

    public static boolean isGoogleHomeSupported(Context context, BlueMeshSubDevBean bean) {
        return isSupported(bean, "google_home");
    }

    public static boolean isIftttSupported(Context context, BlueMeshSubDevBean bean) {
        return isSupported(bean, "ifttt");
    }

    private static boolean isSupported(BlueMeshSubDevBean bean, String name) {
        // A null bean, or one without a panel config, counts as unsupported.
        if (bean == null || bean.getPanelConfig() == null) {
            return false;
        }
        Object controls = bean.getPanelConfig().get("thirdControl");
        // Anything other than a Collection under thirdControl, including a missing entry, gives
        // false. For example, a list holding only "echo" makes isEchoSupported true and the other
        // two checks false.
        return controls instanceof Collection && ((Collection<?>) controls).contains(name);
    }
}
