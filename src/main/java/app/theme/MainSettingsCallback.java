/*
 * Holds the settings activity and overrides a() with an empty body, so that callback has no effect
 * at all.
 */
package app.theme;

import smart.borderlight.magicaledge.livewallpaper.apps2020.MainSettingsActivity;

public class MainSettingsCallback extends x2.o_2.a_2 {
    public final MainSettingsActivity activity;

    public MainSettingsCallback(MainSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
    }
}
