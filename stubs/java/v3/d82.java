// Part of the ad SDK stand-in (ads are not rebuilt here).
package v3;

import x2.b_2;

/** Wraps the ad listener of a native ad loader. */
public class d82 {
    public final b_2 listener;

    public d82(b_2 listener) {
        this.listener = listener;
    }
}
