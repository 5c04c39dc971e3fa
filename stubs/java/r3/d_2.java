// Part of the ad SDK stand-in (ads are not rebuilt here).
package r3;

import android.util.Log;

/** Ad SDK logging. */
public class d_2 {
    private static final String TAG = "Ads";

    /** Logs an error. */
    public static void c(String message, Throwable t) {
        Log.e(TAG, message, t);
    }

    /** Logs a warning. */
    public static void d(String message, Throwable t) {
        Log.w(TAG, message, t);
    }
}
