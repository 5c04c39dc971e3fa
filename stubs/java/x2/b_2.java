// Part of the ad SDK stand-in (ads are not rebuilt here).
package x2;

/** Ad listener: subclasses override the events they need. */
public abstract class b_2 {
    /** The ad was closed. */
    public void a() {
    }

    /** The ad failed to load; errorCode 3 is "no fill". */
    public void a(int errorCode) {
    }

    /** The user left the app from the ad. */
    public void c() {
    }

    /** The ad loaded. */
    public void d() {
    }

    /** The ad opened. */
    public void e() {
    }
}
