// Part of the ad SDK stand-in (ads are not rebuilt here).
package x2;

/** Video options of native ads. */
public class p_2 {
    /** Video options builder. */
    public static class a_2 {
        public p_2 a() {
            return new p_2();
        }
    }
}
