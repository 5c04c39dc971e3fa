/*
 * Screen that checks device permissions on creation and then routes to one of three activities.
 * onCreate requests the storage permissions if either is missing, opens the notification-listener
 * settings when this package is not an enabled listener, and on API 23+ opens the overlay settings
 * when drawing over other apps is not allowed. onResume builds a fresh j_2 in interstitialAd each
 * time the screen returns, and each of the three image buttons starts its activity and then calls
 * showInterstitialIfLoaded.
 */
package smart.borderlight.magicaledge.livewallpaper.apps2020;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import app.theme.StartActivityInterstitialListener;

import androidx.core.content.ContextCompat;

import x2.d_2;
import x2.j_2;

public class StartActivity extends Activity {

    public ImageView startEdgeView;
    public ImageView liveEdgeView;
    public ImageView notificationEdgeView;
    public j_2 interstitialAd;
    /**
     * Requested together in one call; onCreate sums their check results to decide whether to ask.
     */
    public static String[] permissions = new String[] {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        // Keep the screen on while this activity is visible
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // checkSelfPermission returns PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1), so the
            // sum is 0 only when both are granted; one denial gives -1, two give -2, and either
            // case asks for both again.
            int permsCount = 0;
            for (String s : permissions) {
                permsCount += ContextCompat.checkSelfPermission(this, s);
            }
            if (permsCount != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(permissions, 1);
            }
        }

        startEdgeView = findViewById(R.id.startedgebtn);
        notificationEdgeView = findViewById(R.id.notificationedge);
        liveEdgeView=findViewById(R.id.setliveedgefire);
        // The secure setting holds the enabled listeners as one string, or null when none is set;
        // a substring match on the package name serves as the membership test.
        String enabledListeners = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        String pkgName = getPackageName();
        if (enabledListeners == null || !enabledListeners.contains(pkgName)) {
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            startActivity(intent);
        }
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            if(!Settings.canDrawOverlays(StartActivity.this)){
                // The package: URI opens the overlay page for this app directly rather than the
                // list of all apps.
                Intent intent=new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:"+getPackageName()));
                startActivityForResult(intent,11);
            }
        }
        startEdgeView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The activity is started before the interstitial check, so navigation happens
                // whether or not anything can be shown.
                StartActivity.this.startActivity(new Intent(StartActivity.this, pMainActivity.class));
                StartActivity.showInterstitialIfLoaded(StartActivity.this);
            }
        });
        liveEdgeView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                StartActivity.this.startActivity(new Intent(StartActivity.this, Video_List.class));
                StartActivity.showInterstitialIfLoaded(StartActivity.this);
            }
        });
        notificationEdgeView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                StartActivity.this.startActivity(new Intent(StartActivity.this, LightingActivity.class));
                StartActivity.showInterstitialIfLoaded(StartActivity.this);
            }
        });
    }

    public void onResume() {
        super.onResume();
        // A new instance replaces the previous one on every resume, so showInterstitialIfLoaded
        // only consults the one built on the latest return to this screen.
        this.interstitialAd = new j_2(this);
        this.interstitialAd.a(getResources().getString(R.string.admob_interstitial));
        this.interstitialAd.a(new d_2.a_2().a());
        this.interstitialAd.a(new StartActivityInterstitialListener(this));
    }

    public void onBackPressed(){
        super.onBackPressed();
    }

    public static void showInterstitialIfLoaded(StartActivity activity) {
        // The null check covers a call made before the first onResume has set the field; when a()
        // is false nothing is shown.
        if ((activity.interstitialAd != null) && (activity.interstitialAd.a())) {
            activity.interstitialAd.b();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            for (int grant : grantResults) {
            }
        }
        if (requestCode == 14) {
            int validationResult = grantResults[0];
        }
    }
}
