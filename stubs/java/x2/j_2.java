// Part of the ad SDK stand-in (ads are not rebuilt here).
package x2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Interstitial ad. It loads only when the test switch d_2.testFill is on. */
public class j_2 {
    public final Context context;
    public String adUnitId;
    public b_2 listener;
    public boolean loaded;

    public j_2(Context context) {
        this.context = context;
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Requests an ad; the answer reaches the listener set by then, on the main looper. */
    public void a(d_2 request) {
        final boolean fill = d_2.testFill;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = fill;
                if (listener == null) {
                    return;
                }
                if (fill) {
                    listener.d();
                } else {
                    listener.a(3);
                }
            }
        });
    }

    public void a(b_2 listener) {
        this.listener = listener;
    }

    /** Whether an ad is loaded. */
    public boolean a() {
        return loaded;
    }

    /** Shows the loaded ad: it opens and closes at once. */
    public void b() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.e();
            listener.a();
        }
    }
}
