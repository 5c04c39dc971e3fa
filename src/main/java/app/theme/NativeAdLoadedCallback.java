/*
 * Receives a z2.j_2 object in method a. It inflates the small ad layout, has
 * pMainActivity.populateNativeAdView fill it, and places the result in the given LinearLayout.
 */
package app.theme;

import android.widget.LinearLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import smart.borderlight.magicaledge.livewallpaper.apps2020.R;
import smart.borderlight.magicaledge.livewallpaper.apps2020.pMainActivity;

public class NativeAdLoadedCallback implements z2.j_2.a_2 {
    public final pMainActivity activity;
    public final LinearLayout layout;

    @Override
    public void a(z2.j_2 nativeAd) {
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.s_ad_unit_admob_small, null);
        pMainActivity.populateNativeAdView(activity, nativeAd, adView);
        // Clearing the layout first means a later callback replaces the earlier view instead of
        // adding a second one.
        layout.removeAllViews();
        layout.addView(adView);
    }

    public NativeAdLoadedCallback(pMainActivity ac, LinearLayout lay) {
        this.activity = ac;
        this.layout = lay;
    }
}
