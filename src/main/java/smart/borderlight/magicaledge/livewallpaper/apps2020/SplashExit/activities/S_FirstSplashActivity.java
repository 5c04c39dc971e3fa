/*
 * Runs a one-time AppFetchTask guarded by a "gm" flag in SharedPreferences, asks for whichever
 * storage permissions are still missing on Android M and later, and sets up a four-column app
 * grid. Loaded popup apps are stored in AppConfig.popupApps and shown in the grid, while the main
 * list only goes into AppConfig.exitApps for S_ExitActivity. Each onResume builds a new
 * interstitialAd and registers a network receiver that onPause unregisters. Either start button
 * opens S_SecondSplashActivity and closes this screen; back is ignored, and refusing a storage
 * permission also closes it.
 */
package smart.borderlight.magicaledge.livewallpaper.apps2020.SplashExit.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tasks.AppFetchTask;
import config.AppConfig;
import listeners.FirstSplashAdListener;
import adapters.FirstSplashAppsAdapter;
import models.AppInfo;
import smart.borderlight.magicaledge.livewallpaper.apps2020.R;
import smart.borderlight.magicaledge.livewallpaper.apps2020.SplashExit.Receiver.S_NetworkChangeReceiver;

import loader.AppListLoader;

import x2.d_2;
import x2.j_2;

public class S_FirstSplashActivity extends AppCompatActivity implements AppListLoader.AppDataListener, View.OnClickListener {
    /**
     * Static, so the preferences and editor are shared across instances and outlive this activity;
     * prefs is assigned again in each onCreate.
     */
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;
    public AppListLoader appsLoader;
    public FirstSplashAppsAdapter appsAdapter;
    public RecyclerView appList;
    public RecyclerView.LayoutManager layoutManager;
    public S_NetworkChangeReceiver networkReceiver;
    public String gmValue;
    public j_2 interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.s_activity_first_splash);

        appsLoader = new AppListLoader();
        String appName = getResources().getString(R.string.app_name);
        prefs = getSharedPreferences(
                this.getPackageName(), MODE_PRIVATE);
        // The "gm" flag goes from absent to "0" on first run and to "1" once a fetch has been
        // started; for example an offline first launch leaves "0" and the next online launch
        // fetches.
        gmValue = prefs.getString("gm", "");
        if (gmValue.equals("")) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("gm", "0");
            editor.commit();
            gmValue = prefs.getString("gm", "");
        }
        if (AppConfig.isConnected(this)) {
            try {
                if (gmValue.equals("0")) {
                    // The flag is written only after execute returns, so if execute throws, the
                    // empty catch swallows it and "gm" stays "0", letting a later launch try
                    // again.
                    new AppFetchTask(getApplicationContext()).execute(appName);
                    prefsEditor = prefs.edit();
                    prefsEditor.putString("gm", "1");
                    prefsEditor.commit();
                }
            } catch (Exception e) {
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                List<String> permissionsNeeded = new ArrayList<String>();
                final List<String> permissionsList = new ArrayList<String>();
                // Each ungranted permission lands in permissionsList whatever
                // addUngrantedPermission returns; the return value only decides whether a label
                // goes into permissionsNeeded.
                if (!addUngrantedPermission(permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE))
                    permissionsNeeded.add("Read Storage");
                if (!addUngrantedPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    permissionsNeeded.add("Write Storage");


                if (permissionsList.size() > 0) {
                    // Request code 111 must match the case in onRequestPermissionsResult, which
                    // closes the screen if either permission is refused.
                    requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                            111);
                }
            }

        }

        appList = findViewById(R.id.rvApplist);
        appList.setHasFixedSize(true);
        // Four columns, vertical: for example 10 apps fill rows of 4, 4 and 2.
        layoutManager = new GridLayoutManager(this, 4, RecyclerView.VERTICAL, false);
        appList.setLayoutManager(layoutManager);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_getstart:
            case R.id.ll_getstart2:
                // The next screen is started and this one finished before interstitialAd is
                // checked, so b() is reached only when a() returns true, while this screen is
                // already closing.
                startActivity(new Intent(this, S_SecondSplashActivity.class));
                finish();
                if (interstitialAd != null) {
                    if (interstitialAd != null && interstitialAd.a()) {
                        interstitialAd.b();
                    }
                }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 111:
                // Both entries default to PERMISSION_GRANTED, so a permission missing from the
                // results counts as granted. For example, an empty results
                // array lets the screen stay open.
                Map<String, Integer> perms = new HashMap<String, Integer>();

                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

                // Fill with actual results from user
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);

                // Refusing either permission shows a long toast and finishes the activity;
                // granting both leaves it running.
                if ((perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) || perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Toast.makeText(getApplicationContext(), "My App cannot run without Storage & Microphone Permissions.\nRelaunch My App or allow permissions in Applications Settings", Toast.LENGTH_LONG)
                                .show();
                        finish();
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new interstitialAd replaces the previous one on every resume, each given the unit id
        // string, a freshly built d_2 and a FirstSplashAdListener bound to this activity.
        interstitialAd = new j_2(this);
        interstitialAd.a(getResources().getString(R.string.admob_interstitial));
        final d_2 adRequest = new d_2.a_2().a();
        interstitialAd.a(adRequest);
        interstitialAd.a(new FirstSplashAdListener(S_FirstSplashActivity.this));
        // Paired with the unregister in onPause; a fresh receiver instance is created on each
        // resume.
        registerReceiver(networkReceiver = new S_NetworkChangeReceiver(S_FirstSplashActivity.this), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public final void showApps(ArrayList<AppInfo> apps) {
        appList.setVisibility(View.VISIBLE);
        appsAdapter = new FirstSplashAppsAdapter(this, apps);
        appList.setAdapter(appsAdapter);
    }

    @Override
    public void onAppsLoaded(ArrayList<AppInfo> appsList, boolean isMainList) {
        // isMainList false means the popup list, which is stored and shown. True means the main list,
        // which is only stored. A null or empty list is replaced by a new empty list in both
        // cases.
        if (!isMainList) {
            if (appsList == null || appsList.size() <= 0) appsList = new ArrayList<AppInfo>();
            // AppConfig.popupApps is the list S_SecondSplashActivity reads when its iv_ad view is
            // clicked.
            AppConfig.popupApps = appsList;
            showApps(appsList);
        } else {
            if (appsList == null || appsList.size() <= 0) appsList = new ArrayList<AppInfo>();
            AppConfig.exitApps = appsList;
        }
    }

    /**
     * Returns false only when the permission is not granted and no rationale should be shown.
     * Traces: granted gives true and adds nothing; denied with a rationale adds it and gives true;
     * denied without one adds it and gives false; below M it always gives true.
     */
    public final boolean addUngrantedPermission(List<String> permissionsList, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
                if (!shouldShowRequestPermissionRationale(permission)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(networkReceiver);
    }

    /**
     * Empty override, so back does nothing here and only the start buttons or a refused permission
     * leave this screen.
     */
    @Override
    public void onBackPressed() {
    }
}
