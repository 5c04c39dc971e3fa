/*
 * Puts a native ad object into the given LinearLayout of S_SecondSplashActivity. a() inflates the
 * small ad layout, has S_SecondSplashActivity.populateNativeAd fill it, and swaps it in as the
 * container's only child.
 */
package splashads;

import android.widget.LinearLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import smart.borderlight.magicaledge.livewallpaper.apps2020.R;
import smart.borderlight.magicaledge.livewallpaper.apps2020.SplashExit.activities.S_SecondSplashActivity;

/** Shows a loaded native ad in the second splash's ad container. */
public class SplashNativeAdLoadedCallback implements z2.j_2.a_2 {
    public final S_SecondSplashActivity activity;
    public final LinearLayout layout;

    public SplashNativeAdLoadedCallback(S_SecondSplashActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void a(z2.j_2 nativeAd) {
        // With a null parent, the layout's root params are dropped.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.s_ad_unit_admob_small, null);
        // The root of s_ad_unit_admob_small must be a UnifiedNativeAdView, or the cast above
        // throws ClassCastException. The view is filled before it is attached to the container.
        S_SecondSplashActivity.populateNativeAd(activity, nativeAd, adView);
        // Clearing the container first means it always holds only the newest ad view.
        layout.removeAllViews();
        layout.addView(adView);
    }
}
