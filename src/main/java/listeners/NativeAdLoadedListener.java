/*
 * Created with the second splash activity, which it keeps in a public final field that nothing
 * else in the class reads.
 */
package listeners;

import smart.borderlight.magicaledge.livewallpaper.apps2020.SplashExit.activities.S_SecondSplashActivity;

/**
 * Video callbacks of the second splash's native ad. a() is empty, so this callback takes no
 * action and only holds the activity.
 */
public class NativeAdLoadedListener extends x2.o_2.a_2 {
    public final S_SecondSplashActivity activity;

    public NativeAdLoadedListener(S_SecondSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
    }
}
