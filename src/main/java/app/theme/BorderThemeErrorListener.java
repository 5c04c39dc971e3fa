/*
 * Volley error listener that holds the ThemeActivity. Its onErrorResponse body is empty, so a
 * failed request changes nothing on screen.
 */
package app.theme;

import smart.borderlight.magicaledge.livewallpaper.apps2020.ThemeActivity;

public class BorderThemeErrorListener implements com.android.volley.Response.ErrorListener {
    public final ThemeActivity activity;

    public BorderThemeErrorListener(ThemeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {

    }
}
