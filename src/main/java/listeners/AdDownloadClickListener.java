/*
 * Holds the second splash activity and its app list. A click tries to open the first app's link
 * with a VIEW intent, shows a toast when nothing can handle it, and dismisses adDialog in both
 * cases.
 */
package listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import models.AppInfo;
import smart.borderlight.magicaledge.livewallpaper.apps2020.SplashExit.activities.S_SecondSplashActivity;

/**
 * Download button of the second splash's ad dialog: opens the store link of the first app (the
 * one the dialog shows) and closes the dialog.
 */
public class AdDownloadClickListener implements View.OnClickListener {
    public final S_SecondSplashActivity activity;
    public final ArrayList<AppInfo> apps;

    public AdDownloadClickListener(S_SecondSplashActivity activity, ArrayList<AppInfo> apps) {
        this.activity = activity;
        this.apps = apps;
    }

    @Override
    public void onClick(View v) {
        try {
            // Reads index 0, so the list must hold at least one app when the button is clicked.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(0).link)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
        activity.adDialog.dismiss();
    }
}
