/*
 * Shows an exit screen with a three-column grid of apps and an exit dialog offering Yes, No and a
 * more-apps link. onAppsLoaded stores the main list in AppConfig.exitApps and hands it to
 * showApps, which reveals the dialog only when that list is empty. Yes starts S_ThankyouActivity
 * and returns RESULT_OK, which S_SecondSplashActivity (starting this screen with request code 3)
 * takes as a signal to finish too; No just finishes. A network receiver is registered in onResume
 * and unregistered in onPause, so those two calls must stay paired.
 */
package smart.borderlight.magicaledge.livewallpaper.apps2020.SplashExit.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import config.AppConfig;
import adapters.ExitAppsAdapter;
import models.AppInfo;
import smart.borderlight.magicaledge.livewallpaper.apps2020.R;
import smart.borderlight.magicaledge.livewallpaper.apps2020.SplashExit.Receiver.S_NetworkChangeReceiver;

import loader.AppListLoader;

public class S_ExitActivity extends Activity implements AppListLoader.AppDataListener, View.OnClickListener {
    public AppListLoader appsLoader;
    public ExitAppsAdapter exitAppsAdapter;
    public ImageView yesButton;
    public ImageView moreAppsButton;
    public ImageView noButton;
    public RecyclerView appList;
    public LinearLayout exitDialog;
    public S_NetworkChangeReceiver networkReceiver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.s_activity_exit);

        appsLoader = new AppListLoader();
        appList = findViewById(R.id.rvApplist);
        appList.setHasFixedSize(true);
        // Three columns, vertical scrolling, not reversed: for example 7 apps fill rows of 3, 3
        // and 1.
        GridLayoutManager layoutManager = new GridLayoutManager(S_ExitActivity.this, 3, RecyclerView.VERTICAL, false);
        appList.setLayoutManager(layoutManager);

        exitDialog = findViewById(R.id.exit_dialog);
        exitDialog.setSelected(true);
        yesButton = findViewById(R.id.txtYes);
        yesButton.setOnClickListener(this);
        moreAppsButton = findViewById(R.id.txtMoreApps);
        moreAppsButton.setOnClickListener(this);
        noButton = findViewById(R.id.txtNo);
        noButton.setOnClickListener(this);
    }

    public final void showApps(ArrayList<AppInfo> apps) {

        appList.setVisibility(View.VISIBLE);
        // With no apps to show, the exit dialog is made visible at once with the slide-in
        // animation; with one or more apps its visibility is left as it was.
        if (apps.size() > 0) {
        } else {
            exitDialog.setVisibility(View.VISIBLE);
            exitDialog.setAnimation(AnimationUtils.loadAnimation(this, R.anim.s_anim_left_slide));
        }
        // A new adapter is built on every call and replaces any earlier one, so a second load
        // redraws the grid from the new list.
        exitAppsAdapter = new ExitAppsAdapter(this, apps);
        appList.setAdapter(exitAppsAdapter);
    }

    @Override
    public void onAppsLoaded(ArrayList<AppInfo> apps, boolean isMainAppsList) {
        if (isMainAppsList) {
            // Only the main list is handled here; a null becomes an empty list so showApps can
            // call size() safely, and that empty list then brings in the dialog.
            if (apps == null) apps = new ArrayList<AppInfo>();
            AppConfig.exitApps = apps;
            showApps(AppConfig.exitApps);
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes this screen: it only slides in a dialog that is GONE, and does
        // nothing when the dialog is already visible or merely INVISIBLE.
        if (exitDialog.getVisibility() == View.GONE) {
            exitDialog.setVisibility(View.VISIBLE);
            exitDialog.setAnimation(AnimationUtils.loadAnimation(this, R.anim.s_anim_left_slide));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtYes:
                // No break here: Yes opens the thank-you screen, tells the caller to close too and
                // then falls through to finish() like No.
                startActivity(new Intent(this, S_ThankyouActivity.class));
                setResult(RESULT_OK);
            case R.id.txtNo:
                finish();
                break;
            case R.id.txtMoreApps:
                if (AppConfig.isConnected(this)) {
                    try {
                        // A null or empty link makes this button do nothing, with no message
                        // shown.
                        if (AppConfig.moreAppsLink != null && !AppConfig.moreAppsLink.equals("")) {
                            Uri uri = Uri.parse(AppConfig.moreAppsLink);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }
                    } catch (ActivityNotFoundException anfe) {
                        Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(this, "Please Check Internet Connenction", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the receiver registered by the matching onResume; a fresh instance is made on
        // each resume, so each resume/pause pair registers and unregisters exactly one.
        unregisterReceiver(networkReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        registerReceiver(networkReceiver = new S_NetworkChangeReceiver(S_ExitActivity.this), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
