// Part of the ad SDK stand-in (ads are not rebuilt here).
package x2;

import android.content.Context;

/** Banner ad size. */
public class e_2 {
    public final int widthDp;

    private e_2(int widthDp) {
        this.widthDp = widthDp;
    }

    /** Adaptive banner size for the given width in dp. */
    public static e_2 a(Context context, int widthDp) {
        return new e_2(widthDp);
    }
}
