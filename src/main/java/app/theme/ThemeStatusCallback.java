/*
 * Serves as a Volley error listener for ThemeActivity; any error passed to onErrorResponse is
 * simply ignored.
 */
package app.theme;

import smart.borderlight.magicaledge.livewallpaper.apps2020.ThemeActivity;

public class ThemeStatusCallback implements com.android.volley.Response.ErrorListener {
    public final ThemeActivity activity;

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
    }

    public ThemeStatusCallback(ThemeActivity ac) {
        this.activity = ac;
    }
}
