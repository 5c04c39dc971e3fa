/*
 * Wraps the private preference file "EdgeLightingPrefrences". The getters read the edge switch,
 * thickness, mixed color and round-corner values, each falling back to a default when unset. The
 * editor created once in the constructor is exposed for writes, which persist only after apply or
 * commit.
 */
package app.theme;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the edge lighting settings from shared preferences.
 */
public class EdgeLightingPrefs {

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public EdgeLightingPrefs(Context context) {
        prefs = context.getSharedPreferences("EdgeLightingPrefrences", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public final boolean isEdgeSwitchEnabled() {
        return prefs.getBoolean("edge_switch_enable", false);
    }
    public final int getEdgeThickness() {
        // Returns 20 when no thickness has been saved.
        return prefs.getInt("key_current_edge_thick", 20);
    }

    public final boolean isEdgeMixColor() {
        return prefs.getBoolean("key_edge_mix_color", false);
    }

    public final boolean isRoundCornerEnabled() {
        return prefs.getBoolean("round_corner_switch_enable", false);
    }
}
