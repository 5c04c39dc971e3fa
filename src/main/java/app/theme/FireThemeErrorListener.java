package app.theme;

import smart.borderlight.magicaledge.livewallpaper.apps2020.ThemeActivity;

/**
 * Errors are ignored, and fileList and the grid stay as they were.
 */
public class FireThemeErrorListener implements q1.q_2.a_2 {
    public final ThemeActivity activity;

    public FireThemeErrorListener(ThemeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void a(q1.u_2 error) {

    }
}
