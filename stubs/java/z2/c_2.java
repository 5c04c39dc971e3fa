// Part of the ad SDK stand-in (ads are not rebuilt here).
package z2;

import x2.p_2;

/** Native ad options. */
public class c_2 {
    public final p_2 videoOptions;

    private c_2(p_2 videoOptions) {
        this.videoOptions = videoOptions;
    }

    /** Native ad options builder. */
    public static class a_2 {
        /** Video options. */
        public p_2 e;

        public c_2 a() {
            return new c_2(e);
        }
    }
}
