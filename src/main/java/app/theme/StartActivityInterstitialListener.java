package app.theme;

import android.util.Log;

import smart.borderlight.magicaledge.livewallpaper.apps2020.StartActivity;

/**
 * {@link x2.b_2} implementation handling the interstitial ad events
 * in {@link StartActivity}
 */
public class StartActivityInterstitialListener extends x2.b_2 {

    public final StartActivity activity;

    public StartActivityInterstitialListener(StartActivity activity) {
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
     * e() and d() are left empty.
     */
    @Override
    public void e() {

    }

    @Override
    public void d() {

    }

    /**
     * Clears the activity's ad reference, so it holds no interstitial afterwards.
     */
    @Override
    public void a() {
        activity.interstitialAd = null;
    }

    /**
     * Called when an ad request failed.
     *
     * @param errorCode The error code.
     */
    @Override
    public void a(int errorCode) {
        // Failure also clears the reference, then logs the code.
        activity.interstitialAd = null;
        Log.i("dsityadmobintr", "onAdFailedToLoad: " + errorCode);
    }

}
