/*
 * Adds nothing to AppsAdapter; it passes the activity and list through, so its rows behave
 * identically.
 */
package adapters;

import android.app.Activity;

import java.util.ArrayList;

import models.AppInfo;

/** Rows of the exit screen's app grid. */
public class ExitAppsAdapter extends AppsAdapter {
    public ExitAppsAdapter(Activity activity, ArrayList<AppInfo> apps) {
        super(activity, apps);
    }
}
