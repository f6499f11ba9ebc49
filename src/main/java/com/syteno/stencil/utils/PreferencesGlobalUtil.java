package com.syteno.stencil.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.syteno.stencil.app.StencilApp;

/**
 * The app's global settings, kept in one preferences file.
 */
public class PreferencesGlobalUtil {

    private static SharedPreferences prefs() {
        // Every call asks the app context again; all settings share this one file.
        return StencilApp.context.getSharedPreferences("global_preferences", Context.MODE_PRIVATE);
    }

    public static void set(String key, boolean value) {
        // apply() writes in the background; reads in this process see the new value at once.
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * false when the key is not set.
     */
    public static boolean getBoolean(String key) {
        // A key that was removed reads as false too.
        return prefs().getBoolean(key, false);
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
