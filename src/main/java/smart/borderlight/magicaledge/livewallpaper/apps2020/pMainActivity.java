/*
 * Runs the app's main screen. onCreate requests a native ad, wires the intro button to the system
 * live wallpaper chooser and the settings button to MainSettingsActivity, and sends the user to
 * notification-listener settings when this package is not listed there. It then asks for overlay
 * permission and writes default border settings on the first start only. onResume builds a new
 * interstitial each time, which the settings button shows when it is ready. The static
 * populateNativeAdView fills an ad layout from a loaded ad, and prefsSaved gates the work in
 * onWindowFocusChanged.
 */
package smart.borderlight.magicaledge.livewallpaper.apps2020;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import c.r_2;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import app.theme.MainActivityAdCallback;
import app.theme.MainActivityInterstitialListener;
import app.theme.NativeAdListener;
import app.theme.NativeAdLoadedCallback;

import r3.d_2;

import v3.a92;
import v3.d82;
import v3.e1_2;
import v3.h92;
import v3.m1_2;
import v3.m3_2;
import v3.r82;
import v3.s9;
import v3.v3_2;
import v3.x82;

import x2.c_2;
import x2.j_2;
import x2.o_2;
import x2.p_2;


public class pMainActivity extends Activity {
    public ImageView introButton;
    public ImageView settingButton;
    /**
     * Always true once onCreate has run to the end.
     */
    public boolean prefsSaved;

    /**
     * Replaced with a new instance on every onResume; it is null before the first onResume, which
     * is why the settings handler checks for null.
     */
    public j_2 interstitialAd;

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.i_activity_main);

        // Build the native ad loader and request an ad
        LinearLayout adContainer = findViewById(R.id.native_ad_container);
        String adUnitId = getString(R.string.admob_native);
        r_2.b(this, "context cannot be null");
        r82 adManager = a92.j.b;
        s9 adapterCreator = new s9();
        c_2 adLoader = null;
        h92 loaderBuilder = (h92) new x82(adManager, this, adUnitId, adapterCreator).a(this, false);
        // The callback is given this activity and the container found above.
        NativeAdLoadedCallback nativeAdLoadedCallback = new NativeAdLoadedCallback(this, adContainer);
        try {
            loaderBuilder.a(new v3_2(nativeAdLoadedCallback));
        } catch (RemoteException e) {
            d_2.d("Failed to add google native ad listener", e);
        }
        p_2 videoOptions = new p_2.a_2().a();
        z2.c_2.a_2 nativeAdOptionsBuilder = new z2.c_2.a_2();
        nativeAdOptionsBuilder.e = videoOptions;
        z2.c_2 nativeAdOptions = nativeAdOptionsBuilder.a();
        try {
            loaderBuilder.a(new e1_2(nativeAdOptions));
        } catch (RemoteException e) {
            d_2.d("Failed to specify native ad options", e);
        }
        NativeAdListener nativeAdListener = new NativeAdListener(pMainActivity.this);
        try {
            loaderBuilder.a(new d82(nativeAdListener));
        } catch (RemoteException e) {
            d_2.d("Failed to set AdListener.", e);
        }
        // If K1 throws, no ad is requested.
        try {
            // The loader is only a local variable; it is built and its request sent in this one
            // block.
            adLoader = new c_2(this, loaderBuilder.K1());
            adLoader.a(new x2.d_2.a_2().a());
        } catch (RemoteException e) {
            d_2.c("Failed to build AdLoader.", e);
        }

        // Stays false while the rest of onCreate runs, so onWindowFocusChanged does nothing before
        // onCreate has finished.
        prefsSaved = false;

        settingButton = findViewById(R.id.intro_button_setting);
        introButton = findViewById(R.id.intro_button);

        introButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                // The chooser opens with BorderlightWallpaperService preselected; any exception,
                // such as no activity handling the action, is swallowed and the tap does nothing.
                i.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                i.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(pMainActivity.this, BorderlightWallpaperService.class));
                try {
                    startActivity(i);
                    pMainActivity.this.overridePendingTransition(R.anim.introfadein,R.anim.introfadeout);
                } catch (Exception e2) {
                }
            }
        });

        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The settings screen is started first, and the interstitial is shown on top
                    // of it only when interstitialAd.a() returns true.
                    startActivity(new Intent(pMainActivity.this, MainSettingsActivity.class));
                    if (interstitialAd != null && interstitialAd.a()) {
                        interstitialAd.b();
                    }
                } catch (Exception ex) {
                }

            }
        });

        // The secure setting lists the enabled listener components, or is null when there are
        // none; contains() is a plain substring test on the package name.
        String notificationListeners = Settings.Secure.getString(getContentResolver(),
                "enabled_notification_listeners");
        String packageName = this.getPackageName();
        if (notificationListeners == null || !notificationListeners.contains(packageName)) {
            try {
                Intent intent = new Intent(
                        Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                // startActivity does not block, so onCreate continues and also reaches the overlay
                // check and the default settings below.
                startActivity(intent);

                // The defaults are stored only while none are saved yet, so a later start keeps
                // the user's settings.
                SharedPreferences prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("cyclespeed", 10);
                editor.putInt("bordersize", 20);
                editor.putInt("bordersizelockscreen", 20);
                editor.putInt("radiusbottom", 76);
                editor.putInt("radiustop", 96);
                editor.putBoolean("enablenotch", true);
                editor.putBoolean("enableimage", false);
                editor.putInt("notchwidth", 158);
                editor.putInt("notchheight", 80);
                editor.putInt("notchradiustop", 28);
                editor.putInt("notchradiusbottom", 50);
                editor.putInt("notchfullnessbottom", 82);
                editor.putInt("imagevisibilitylocked", 100);
                editor.putInt("imagevisibilityunlocked", 40);
                editor.putInt("imagedesaturationlocked", 0);
                editor.putInt("imagedesaturationunlocked", 50);
                // Only the "cyclespeed" key is tested: if it exists, none of the sixteen defaults
                // are written, even for keys that are missing.
                if (!prefs.contains("cyclespeed")) {
                    editor.apply();
                }

                // Set inside the try, so it is skipped when opening the settings screen throws; it
                // is set again at the end of onCreate.
                prefsSaved = true;
            } catch (Exception e) {
            }

        }

        // This can start a second settings screen right after the notification-listener one.
        checkOverlayPermission();

        // Stores the defaults on the first start only; later starts keep the saved settings.
        SharedPreferences prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("cyclespeed", 10);
        editor.putInt("bordersize", 20);
        editor.putInt("bordersizelockscreen", 20);
        editor.putInt("radiusbottom", 76);
        editor.putInt("radiustop", 96);
        editor.putBoolean("enablenotch", true);
        editor.putBoolean("enableimage", false);
        editor.putInt("notchwidth", 158);
        editor.putInt("notchheight", 80);
        editor.putInt("notchradiustop", 28);
        editor.putInt("notchradiusbottom", 50);
        editor.putInt("notchfullnessbottom", 82);
        editor.putInt("imagevisibilitylocked", 100);
        editor.putInt("imagevisibilityunlocked", 40);
        editor.putInt("imagedesaturationlocked", 0);
        editor.putInt("imagedesaturationunlocked", 50);

        // If the block above already applied the defaults, apply has updated the in-memory
        // preferences, so contains is true here and nothing is written twice.
        if (!prefs.contains("cyclespeed")) {
            editor.apply();
        }

        prefsSaved = true;

    }

    @Override
    public void onResume(){
        super.onResume();

        // Each resume drops the previous instance and loads a new ad under the admob_interstitial
        // unit id with MainActivityInterstitialListener.
        interstitialAd = new j_2(this);
        interstitialAd.a(getResources().getString(R.string.admob_interstitial));
        interstitialAd.a(new x2.d_2.a_2().a());
        interstitialAd.a(new MainActivityInterstitialListener(pMainActivity.this));
    }

    /**
     * Registers a MainActivityAdCallback on the ad's video controller, picks media or image for
     * the main content, binds each sub-view and its text, and registers the ad last.
     */
    public static void populateNativeAdView(pMainActivity mainActivity, z2.j_2 nativeAd, UnifiedNativeAdView adView) {
        o_2 videoController = nativeAd.h();
        videoController.a(new MainActivityAdCallback(mainActivity));

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);

        // When videoController.a() is true, the MediaView is used and the image hidden; otherwise
        // the image view shows the drawable of the first entry in the ad's list b.
        if (videoController.a()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            mainImageView.setImageDrawable(((m1_2) ((m3_2) nativeAd).b.get(0)).b);
        }

        // The views are registered first because the text and visibility code below reads them
        // back through the adView getters.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.d());
        ((TextView) adView.getBodyView()).setText(nativeAd.b());
        ((Button) adView.getCallToActionView()).setText(nativeAd.c());

        // A null icon hides the view with GONE, collapsing its space, while the missing price,
        // store, rating and advertiser below use INVISIBLE, which keeps the layout in place.
        m3_2 unifiedAd = (m3_2) nativeAd;
        if (unifiedAd.c == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(unifiedAd.c.b);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.e() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.e());
        }

        if (nativeAd.g() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.g());
        }

        // Both the rating value and the visibility depend on f() being non-null, since
        // floatValue() on null would throw.
        if (nativeAd.f() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.f().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.a() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.a());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Called only after every sub-view is registered and filled.
        adView.setNativeAd(nativeAd);
    }

    /**
     * The check runs only on API 23 and up, since Settings.canDrawOverlays does not exist below
     * that level. When permission is missing, the system overlay screen for this package opens
     * with request code 11, and any exception from starting it is swallowed.
     */
    public void checkOverlayPermission() {
        // Check if Android M or higher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Open the overlay permission screen when the permission is missing
            if (!Settings.canDrawOverlays(this)) {
                try {
                    String packageName = this.getPackageName();
                    Intent myIntent = new Intent(
                            Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + packageName));
                    this.startActivityForResult(myIntent, 11);
                } catch (Exception e) {
                }

            }
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus gain, for example on returning from the settings screens opened in
        // onCreate, but only after prefsSaved has been set.
        if(hasFocus && prefsSaved){
            WallpaperManager.getInstance(this);
        }
    }
}
