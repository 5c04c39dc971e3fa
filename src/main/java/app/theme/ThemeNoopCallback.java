package app.theme;

import smart.borderlight.magicaledge.livewallpaper.apps2020.ThemeActivity;

public class ThemeNoopCallback implements q1.q_2.a_2 {
    public final ThemeActivity activity;

    /**
     * The error is ignored, and the activity reference is never read.
     */
    @Override
    public void a(q1.u_2 error) {
    }

    public ThemeNoopCallback(ThemeActivity ac) {
        this.activity = ac;
    }
}
