// Part of the ad SDK stand-in (ads are not rebuilt here).
package v3;

import z2.j_2;

/** Wraps the listener that gets the loaded native ad. */
public class v3_2 {
    public final j_2.a_2 listener;

    public v3_2(j_2.a_2 listener) {
        this.listener = listener;
    }
}
