/*
 * Every overload ends in the String showToast, which shows a short toast. The resource-id versions
 * first resolve their text through the context.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts; show and showSuccessToast are the same as showToast.
 */
public class ToastHelper {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * context.getString throws Resources.NotFoundException for an id that does not exist.
     */
    public static void showToast(Context context, int msgRes) {
        showToast(context, context.getString(msgRes));
    }

    public static void show(Context context, String msg) {
        showToast(context, msg);
    }

    public static void show(Context context, int msgRes) {
        showToast(context, msgRes);
    }

    public static void showSuccessToast(Context context, String msg) {
        showToast(context, msg);
    }
}
