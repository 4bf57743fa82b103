/*
 * Stand-in for the AppUpdater library, which no registry here serves. It stands in for the
 * store's update check, which can't be reached from here: the check finds no update, so nothing
 * is offered, and only with showAppUpdated(true) does it say that the app is up to date.
 */
package com.github.javiersantos.appupdater;

import android.content.Context;
import android.widget.Toast;

import com.github.javiersantos.appupdater.enums.Display;
import com.github.javiersantos.appupdater.enums.UpdateFrom;

public class AppUpdater {

    private final Context context;
    private boolean showAppUpdated;

    public AppUpdater(Context context) {
        this.context = context;
    }

    public AppUpdater setUpdateFrom(UpdateFrom updateFrom) {
        return this;
    }

    public AppUpdater setUpdateXML(String xmlUrl) {
        return this;
    }

    public AppUpdater setDisplay(Display display) {
        return this;
    }

    public AppUpdater showAppUpdated(boolean showAppUpdated) {
        this.showAppUpdated = showAppUpdated;
        return this;
    }

    public void start() {
        if (showAppUpdated) {
            Toast.makeText(context, "The app is up to date.", Toast.LENGTH_SHORT).show();
        }
    }
}
