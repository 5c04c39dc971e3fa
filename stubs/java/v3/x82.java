// Part of the ad SDK stand-in (ads are not rebuilt here).
package v3;

import android.content.Context;

/** Makes a native ad loader builder for an ad unit. */
public class x82 {
    public final r82 manager;
    public final String adUnitId;
    public final s9 adapterCreator;

    public x82(r82 manager, Context context, String adUnitId, s9 adapterCreator) {
        this.manager = manager;
        this.adUnitId = adUnitId;
        this.adapterCreator = adapterCreator;
    }

    /** Returns the loader builder (an h92). */
    public Object a(Context context, boolean remote) {
        return new h92(adUnitId);
    }
}
