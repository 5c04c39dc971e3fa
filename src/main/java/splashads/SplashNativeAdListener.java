/*
 * Toggles the cv_native_ad2 card of an S_SecondSplashActivity: a(int) hides it and logs the code
 * it receives, and d() shows it again.
 */
package splashads;

import android.util.Log;
import android.view.View;

import smart.borderlight.magicaledge.livewallpaper.apps2020.R;
import smart.borderlight.magicaledge.livewallpaper.apps2020.SplashExit.activities.S_SecondSplashActivity;

/** Native ad events of the second splash: the ad card hides on a failed load, shows on a load. */
public class SplashNativeAdListener extends x2.b_2 {
    public final S_SecondSplashActivity activity;

    public SplashNativeAdListener(S_SecondSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int errorCode) {
        // GONE rather than INVISIBLE, so the hidden card takes no space in the layout.
        activity.findViewById(R.id.cv_native_ad2).setVisibility(View.GONE);
        Log.i("dsityadmobnative", "onAdFailedToLoad: " + errorCode);
    }

    @Override
    public void d() {
        activity.findViewById(R.id.cv_native_ad2).setVisibility(View.VISIBLE);
    }
}
