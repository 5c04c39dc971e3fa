/*
 * Ties the a and c overrides to one S_SplashScreen. c only logs, while a() and a(int) both set
 * that screen's interstitialAd to null; a(int) also logs the error code under the tag
 * dsityadmobintr.
 */
package listeners;

import android.util.Log;

import smart.borderlight.magicaledge.livewallpaper.apps2020.SplashExit.activities.S_SplashScreen;

/**
 * {@link x2.b_2} implementation handling the interstitial ad events in {@link S_SplashScreen}.
 */
public class SplashAdListener extends x2.b_2 {

    public final S_SplashScreen activity;

    public SplashAdListener(S_SplashScreen activity) {
        this.activity = activity;
    }

    /**
     * Called when an ad leaves the application.
     */
    @Override
    public void c() {
        Log.i("dsityadmobintr", "onAdLeftApplication: ");
    }

    /**
     * Clears the activity's ad reference, so it holds no interstitial afterwards.
     */
    @Override
    public void a() {
        // After this, the screen's field reads null until the screen assigns a new ad.
        activity.interstitialAd = null;
    }

    /**
     * Called when an ad request failed: clears the reference too, then logs the code.
     */
    @Override
    public void a(int errorCode) {
        activity.interstitialAd = null;
        Log.i("dsityadmobintr", "onAdFailedToLoad: " + errorCode);
    }
}
