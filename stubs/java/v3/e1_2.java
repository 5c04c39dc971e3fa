// Part of the ad SDK stand-in (ads are not rebuilt here).
package v3;

import z2.c_2;

/** Wraps native ad options. */
public class e1_2 {
    public final c_2 options;

    public e1_2(c_2 options) {
        this.options = options;
    }
}
