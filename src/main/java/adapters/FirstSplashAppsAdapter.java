/*
 * Adds nothing to AppsAdapter; it passes the activity and list straight through, so its rows
 * behave identically.
 */
package adapters;

import android.app.Activity;

import java.util.ArrayList;

import models.AppInfo;

/** Rows of the first splash's popup app grid. */
public class FirstSplashAppsAdapter extends AppsAdapter {
    public FirstSplashAppsAdapter(Activity activity, ArrayList<AppInfo> apps) {
        super(activity, apps);
    }
}
