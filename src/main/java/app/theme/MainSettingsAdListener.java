/*
 * Ad listener for MainSettingsActivity that switches between the native ad card and the hsv view.
 * d() shows the card and hides hsv, while a(int) does the reverse and logs the error code.
 */
package app.theme;

import android.util.Log;
import android.view.View;

import smart.borderlight.magicaledge.livewallpaper.apps2020.MainSettingsActivity;
import smart.borderlight.magicaledge.livewallpaper.apps2020.R;

public class MainSettingsAdListener extends x2.b_2 {
    public final MainSettingsActivity activity;

    public MainSettingsAdListener(MainSettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the native ad container and hides the fallback view.
     */
    @Override
    public void d() {
        activity.findViewById(R.id.cv_native_ad2).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.hsv).setVisibility(View.GONE);
    }

    @Override
    public void a(int errorCode) {
        // The card is hidden again here, so a failure after an earlier d() still falls back to
        // hsv.
        activity.findViewById(R.id.cv_native_ad2).setVisibility(View.GONE);
        activity.findViewById(R.id.hsv).setVisibility(View.VISIBLE);
        Log.i("dsityadmobnative", "onAdFailedToLoad: " + errorCode);
    }

}
