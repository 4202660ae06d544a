/*
 * Stand-in for the AppUpdater library (no store to ask here): the check finds no update, so
 * nothing is shown.
 */
package com.github.javiersantos.appupdater;

import android.content.Context;

import com.github.javiersantos.appupdater.enums.Display;

public class AppUpdater {

    public AppUpdater(Context context) {
    }

    public AppUpdater setDisplay(Display display) {
        return this;
    }

    public AppUpdater showEvery(int times) {
        return this;
    }

    /** Finds no update. */
    public void start() {
    }
}
