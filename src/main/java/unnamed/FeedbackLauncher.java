package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Opens a message about a device to whichever app the user sends feedback with.
 */
public class FeedbackLauncher {

    public static void start(Context context, String devId) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback: " + devId);
        // A chooser is always shown, with no title and no recipient set, so the user picks both
        // app and address.
        context.startActivity(Intent.createChooser(intent, null));
    }
}
