// Part of the ad SDK stand-in (ads are not rebuilt here).
package z2;

/** Native ad assets. */
public abstract class b_2 {
    /** An image asset of a native ad. */
    public abstract static class a_2 {
    }
}
