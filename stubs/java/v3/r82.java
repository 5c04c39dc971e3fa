// Part of the ad SDK stand-in (ads are not rebuilt here).
package v3;

/** Client API manager that loader builders are made through. */
public class r82 {
}
