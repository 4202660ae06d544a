/*
 * Stand-in for the AppUpdater library's Display: how an update would be announced.
 */
package com.github.javiersantos.appupdater.enums;

public enum Display {
    DIALOG,
    SNACKBAR,
    NOTIFICATION
}
