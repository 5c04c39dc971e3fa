// Part of the ad SDK stand-in (ads are not rebuilt here).
package x2;

import java.util.HashSet;

/** Ad request. */
public class d_2 {
    /**
     * Off: every request is answered "no fill". Only a test turns it on: then native ad requests
     * deliver a placeholder ad and interstitials load.
     */
    public static boolean testFill = false;

    /** Test device ids. */
    public final HashSet<String> d = new HashSet<>();

    /** Request builder. */
    public static class a_2 {
        /** The request being built. */
        public final d_2 a = new d_2();

        /** Builds the request. */
        public d_2 a() {
            return a;
        }
    }
}
