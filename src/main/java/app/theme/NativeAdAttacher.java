/*
 * Given a loaded native ad object, inflates the ad_unit_admob_med layout as a UnifiedNativeAdView.
 * It fills that view through MainSettingsActivity.populateNativeAdView and places it into the
 * container supplied at construction.
 */
package app.theme;

import android.widget.LinearLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import smart.borderlight.magicaledge.livewallpaper.apps2020.MainSettingsActivity;
import smart.borderlight.magicaledge.livewallpaper.apps2020.R;

public class NativeAdAttacher implements z2.j_2.a_2 {
    public final MainSettingsActivity activity;
    public final LinearLayout container;

    public NativeAdAttacher(MainSettingsActivity activity, LinearLayout container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void a(z2.j_2 nativeAd) {
        UnifiedNativeAdView nativeAdView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unit_admob_med, null);
        MainSettingsActivity.populateNativeAdView(activity, nativeAd, nativeAdView);

        // Clearing first means the container holds only the newest ad view each time a is called.
        container.removeAllViews();
        container.addView(nativeAdView);
    }

}
