/*
 * Shows or hides the activity's cv_native_ad view from two callbacks. Method a hides the view and
 * logs the given error code; method d makes it visible. The pMainActivity passed in owns that
 * view.
 */
package app.theme;

import android.util.Log;
import android.view.View;

import smart.borderlight.magicaledge.livewallpaper.apps2020.R;
import smart.borderlight.magicaledge.livewallpaper.apps2020.pMainActivity;

public class NativeAdListener extends x2.b_2 {
    public final pMainActivity activity;

    public NativeAdListener(pMainActivity ac) {
        this.activity = ac;
    }

    @Override
    public void a(int errorCode) {
        activity.findViewById(R.id.cv_native_ad).setVisibility(View.GONE);
        Log.i("dsityadmobnative", "onAdFailedToLoad: " + errorCode);
    }

    @Override
    public void d() {
        activity.findViewById(R.id.cv_native_ad).setVisibility(View.VISIBLE);
    }
}
