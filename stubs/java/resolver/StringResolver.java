// Stand-in for the app's hidden-address resolver: the hex tokens hide the promotion server's
// addresses and are not decoded here. A token is the name of its list on the stand-in promotion
// server (stubs/server served over HTTP), whose base address is a setting on this machine.
package resolver;

public class StringResolver {
    /** Base address of the stand-in promotion server (-Dpromotion.server=...); tests set it. */
    public static String baseUrl = System.getProperty("promotion.server", "http://localhost:8080");

    /** The address of the list that the token names. */
    public static String resolve(String token) {
        return baseUrl + "/" + token;
    }
}
