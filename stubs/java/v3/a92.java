// Part of the ad SDK stand-in (ads are not rebuilt here).
package v3;

/** Holds the client API manager. */
public class a92 {
    public static final a92 j = new a92();

    public final r82 b = new r82();
}
