/*
 * Holds the main activity and overrides a() with an empty body, so that callback has no effect.
 */
package app.theme;

import smart.borderlight.magicaledge.livewallpaper.apps2020.pMainActivity;

public class MainActivityAdCallback extends x2.o_2.a_2 {
    public final pMainActivity activity;

    public MainActivityAdCallback(pMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
    }
}
