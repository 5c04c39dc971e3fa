/*
 * Volley response handler that parses a JSON object's data array of path strings. It keeps the
 * last path segment of each entry that starts with Flower in ThemeActivity's static fileList, then
 * gives the grid view a new VideoGridAdapter over that list.
 */
package app.theme;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.VideoGridAdapter;
import smart.borderlight.magicaledge.livewallpaper.apps2020.ThemeActivity;

public class FlowerListLoader implements com.android.volley.Response.Listener<String> {
    public final ThemeActivity activity;

    @Override
    public void onResponse(String response) {
        ThemeActivity ac = activity;
        {
            try {
                JSONObject json = new JSONObject(response);
                JSONArray array = json.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    ac.label = (String) array.get(i);
                    // Keeps the text after the last slash, so a/b/Flower1.mp4 gives Flower1.mp4;
                    // with no slash the whole string is kept.
                    ac.statusText = ac.label.substring(ac.label.lastIndexOf("/") + 1);
                    if (ac.statusText.startsWith("Flower")) {
                        ThemeActivity.fileList.add(ac.statusText);
                    }
                }
                ac.adapter = new VideoGridAdapter(ThemeActivity.fileList, ac);
                ThemeActivity.gridView.setAdapter(ac.adapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public FlowerListLoader(ThemeActivity ac) {
        this.activity = ac;
    }
}
