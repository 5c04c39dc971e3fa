// Part of the ad SDK stand-in (ads are not rebuilt here).
package z2;

import x2.o_2;

/** Unified native ad. */
public abstract class j_2 {
    /** Listener for a loaded native ad. */
    public interface a_2 {
        void a(j_2 ad);
    }

    /** Advertiser. */
    public abstract String a();

    /** Body. */
    public abstract String b();

    /** Call to action. */
    public abstract String c();

    /** Headline. */
    public abstract String d();

    /** Price. */
    public abstract String e();

    /** Star rating. */
    public abstract Double f();

    /** Store. */
    public abstract String g();

    /** Video controller. */
    public abstract o_2 h();
}
