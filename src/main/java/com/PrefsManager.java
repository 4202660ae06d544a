/*
 * Keeps one boolean per hint key in a private preferences file. A key that was never set reads as
 * not shown.
 */
package com;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers, per key, whether a one-time hint has already been shown.
 */
public class PrefsManager {
    private static final String PREFS_NAME = "prefs_manager";

    private final SharedPreferences prefs;

    public PrefsManager(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isShown(String key) {
        return prefs.getBoolean(key, false);
    }

    public void setShown(String key, boolean shown) {
        // apply writes to disk in the background, but a read right after already sees the new
        // value.
        prefs.edit().putBoolean(key, shown).apply();
    }
}
