/*
 * Adds nothing to AppsAdapter; it passes the activity and list straight through, so its rows
 * behave identically.
 */
package adapters;

import android.app.Activity;

import java.util.ArrayList;

import models.AppInfo;

/** Rows of the second splash's horizontal app strip. */
public class SecondSplashAppsAdapter extends AppsAdapter {
    public SecondSplashAppsAdapter(Activity activity, ArrayList<AppInfo> apps) {
        super(activity, apps);
    }
}
