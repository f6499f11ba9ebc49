package com.syteno.stencil.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.syteno.stencil.base.activity.BrowserActivity;

import unnamed.ActionRouter;

/**
 * Turns a link into the intent that opens it: a web page (http, https) opens in the browser
 * screen; an app link "scheme://route?key=value&..." opens the screen of that route with each
 * query value as a string extra; anything else goes to the system.
 */
public class UrlParser {

    private final String mUrl;
    private final Uri mUri;

    public UrlParser(String url) {
        // null becomes empty, so parsing and getIntent never see null.
        mUrl = url == null ? "" : url;
        mUri = Uri.parse(mUrl);
    }

    public Intent getIntent(Context context) {
        String scheme = mUri.getScheme();
        // The scheme is matched without regard to case; a link with no scheme has a null one and
        // falls through.
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            Intent intent = new Intent(context, BrowserActivity.class);
            intent.putExtra("Uri", mUrl);
            intent.putExtra("Login", false);
            return intent;
        }
        Class<? extends Activity> clazz = mUri.isHierarchical()
                ? ActionRouter.getInstance().getActivityClass(mUri.getHost()) : null;
        if (clazz == null) {
            // No matching route: the system picks the app that opens it.
            return new Intent(Intent.ACTION_VIEW, mUri);
        }
        Intent intent = new Intent(context, clazz);
        // Every value becomes a String extra, so numbers arrive as text; with a repeated key only
        // its first value is kept.
        for (String key : mUri.getQueryParameterNames()) {
            intent.putExtra(key, mUri.getQueryParameter(key));
        }
        return intent;
    }

    public void startActivity(Context context) {
        Intent intent = getIntent(context);
        if (!(context instanceof Activity)) {
            // Starting from outside an activity needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public String toString() {
        return "UrlParser{scheme=" + mUri.getScheme() + ", host=" + mUri.getHost()
                + ", query=" + mUri.getQuery() + "}";
    }
}
