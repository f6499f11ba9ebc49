/*
 * One static ProgressDialog is shown at a time: each show closes the previous one first, and
 * dismiss closes it and forgets it.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One loading dialog at a time; show/showLoading and dismiss/dismissLoading are the same.
 */
public class LoadingDialogHelper {

    private static ProgressDialog sDialog;

    public static void show(Context context, String msg) {
        dismiss();
        sDialog = new ProgressDialog(context);
        // The user cannot cancel it; only dismiss closes it.
        sDialog.setCancelable(false);
        sDialog.setMessage(msg);
        sDialog.show();
    }

    public static void show(Context context, int msgRes) {
        show(context, context.getString(msgRes));
    }

    public static void showLoading(Context context, String msg) {
        show(context, msg);
    }

    public static void dismiss() {
        if (sDialog != null) {
            if (sDialog.isShowing()) {
                sDialog.dismiss();
            }
            // Cleared even when already hidden, so a later dismiss does nothing.
            sDialog = null;
        }
    }

    public static void dismissLoading() {
        dismiss();
    }
}
