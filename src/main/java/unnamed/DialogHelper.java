/*
 * createDialog puts the view in a dialog of the given style that closes on an outside touch, and
 * createBottomDialog builds on it, moving the window to the bottom at full width.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialogs that hold a given view, in a given style.
 */
public class DialogHelper {

    private DialogHelper() {
    }

    public static Dialog createDialog(Context context, View view, int styleRes) {
        Dialog dialog = new Dialog(context, styleRes);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Full width, at the bottom of the screen.
     */
    public static Dialog createBottomDialog(Context context, View view, int styleRes) {
        Dialog dialog = createDialog(context, view, styleRes);
        Window window = dialog.getWindow();
        // Without a window the dialog is returned with its default placement.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The changed width only takes effect once the attributes are set back.
            window.setAttributes(params);
        }
        return dialog;
    }
}
