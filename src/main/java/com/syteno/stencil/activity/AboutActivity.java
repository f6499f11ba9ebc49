/*
 * Builds the about screen in code: one TextView showing the app name followed by the installed
 * version name, under a title from a string resource.
 */
package com.syteno.stencil.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.syteno.stencil.R;

/**
 * About screen (route "about"), opened from a system push: the app's name and version.
 */
public class AboutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.push_about);
        String version;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = null;
        }
        TextView textView = new TextView(this);
        // A failed package lookup leaves version null, which becomes empty text here; a name of
        // "Demo" with version "1.2" reads "Demo 1.2", and with no version "Demo " with a trailing
        // space.
        textView.setText(getString(R.string.app_name) + " " + (version == null ? "" : version));
        setContentView(textView);
    }
}
