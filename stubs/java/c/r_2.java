// Part of the ad SDK stand-in (ads are not rebuilt here).
package c;

/** Argument checks. */
public class r_2 {
    /** Returns obj; throws NullPointerException with the message when it is null. */
    public static <T> T b(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }
}
