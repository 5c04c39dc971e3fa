/*
 * Volley error listener holding a ThemeActivity; onErrorResponse does nothing with the error it
 * receives.
 */
package app.theme;

import smart.borderlight.magicaledge.livewallpaper.apps2020.ThemeActivity;

public class ThemeNoopCallback implements com.android.volley.Response.ErrorListener {
    public final ThemeActivity activity;

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
    }

    public ThemeNoopCallback(ThemeActivity ac) {
        this.activity = ac;
    }
}
