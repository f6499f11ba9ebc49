package unnamed;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * Builders of the app's alert dialogs.
 */
public class AlertDialogFactory {

    /**
     * This returns a plain builder on the given context. Callers set the title and buttons.
     */
    public static AlertDialog.Builder createBuilder(Context context) {
        return new AlertDialog.Builder(context);
    }
}
