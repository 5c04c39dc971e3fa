package app.theme;

import smart.borderlight.magicaledge.livewallpaper.apps2020.ThemeActivity;

public class ThemeStatusCallback implements q1.q_2.a_2 {
    public final ThemeActivity activity;

    /**
     * Errors are dropped: nothing is shown and nothing is retried.
     */
    @Override
    public void a(q1.u_2 error) {
    }

    public ThemeStatusCallback(ThemeActivity ac) {
        this.activity = ac;
    }
}
