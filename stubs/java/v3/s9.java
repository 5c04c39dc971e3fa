// Part of the ad SDK stand-in (ads are not rebuilt here).
package v3;

/** Mediation adapter creator (no adapters here). */
public class s9 {
}
