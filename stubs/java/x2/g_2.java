// Part of the ad SDK stand-in (ads are not rebuilt here).
package x2;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

/** Banner view group. It never gets an ad, so it stays empty and measures 0. */
public class g_2 extends FrameLayout {
    public String adUnitId;
    public e_2 adSize;

    public g_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(e_2 adSize) {
        this.adSize = adSize;
    }

    /** Requests a banner: the answer is "no fill" and no listener is set, so nothing is shown. */
    public void a(d_2 request) {
        Log.i("Ads", "Banner " + adUnitId + ": no fill");
    }
}
