/*
 * Registers the message center and about screens under route names and answers two named actions:
 * checkGuideScore shows the rating prompt at most once per install, and getEchoUrl returns the
 * help page link with the caller's title as a query parameter. Action names it does not know are
 * ignored, or answered with null when a result is expected.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.syteno.stencil.R;
import com.syteno.stencil.activity.AboutActivity;
import com.syteno.stencil.activity.MessageCenterActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The personal module: the message center and about screens, the one-time "rate the app" prompt
 * and the Echo help page's link.
 */
public class PersonalProvider extends ActionProvider {

    private static final String ECHO_URL = "https://www.smarthome.example/help/echo";

    @Override
    public String getKey() {
        return "PersonalProvider";
    }

    @Override
    public void loadActivityRouter() {
        // Route names map to the screens opened for them.
        addActivityRouter("messageCenter", MessageCenterActivity.class);
        addActivityRouter("about", AboutActivity.class);
    }

    @Override
    public void invokeAction(ActionParams actionParams) {
        // Only this action name is handled; any other is ignored.
        if ("checkGuideScore".equals(actionParams.getActionName())) {
            checkGuideScore(actionParams.getContext());
        }
    }

    @Override
    public ActionResponse invokeActionWithResult(ActionParams actionParams) {
        if ("getEchoUrl".equals(actionParams.getActionName())) {
            // A missing title gives an empty parameter ("?title="); spaces are encoded as "+", so
            // "Living room" gives "?title=Living+room".
            String title = (String) actionParams.getExtra("title");
            String url = ECHO_URL;
            try {
                url += "?title=" + URLEncoder.encode(title == null ? "" : title, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return ActionResponse.fromString(url, actionParams);
        }
        // Unknown action names get no response.
        return null;
    }

    /**
     * Asks once, on a screen, whether the user wants to rate the app in the store.
     */
    private void checkGuideScore(final Context context) {
        // The dialog needs a live Activity; a plain Context or a finishing screen gets no prompt.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        final SharedPreferences preferences = context.getSharedPreferences("personal", Context.MODE_PRIVATE);
        if (preferences.getBoolean("guide_score_shown", false)) {
            return;
        }
        // The flag is stored before the dialog shows, so dismissing it or choosing "later" still
        // counts and the prompt never returns.
        preferences.edit().putBoolean("guide_score_shown", true).apply();
        new AlertDialog.Builder(context)
                .setTitle(R.string.push_guide_score_title)
                .setPositiveButton(R.string.push_guide_score_rate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The market scheme opens the store's listing of this app's own package.
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName())));
                    }
                })
                .setNegativeButton(R.string.push_guide_score_later, null)
                .show();
    }
}
