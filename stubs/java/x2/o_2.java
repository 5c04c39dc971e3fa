// Part of the ad SDK stand-in (ads are not rebuilt here).
package x2;

/** Video controller of a native ad; the placeholder ads have no video. */
public class o_2 {
    public a_2 callbacks;

    /** Video lifecycle callbacks. */
    public abstract static class a_2 {
        /** The video ended. */
        public void a() {
        }
    }

    public void a(a_2 callbacks) {
        this.callbacks = callbacks;
    }

    /** Whether the ad has video content. */
    public boolean a() {
        return false;
    }
}
