/*
 * Parses a Volley string response as a JSON object whose "data" array holds path strings. It keeps
 * each entry's last path segment when that starts with "Heart" and appends it to the static
 * ThemeActivity.fileList. It then sets a new VideoGridAdapter over that list on the static
 * gridView.
 */
package app.theme;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.VideoGridAdapter;
import smart.borderlight.magicaledge.livewallpaper.apps2020.ThemeActivity;

public class HeartThemeResponseHandler implements com.android.volley.Response.Listener<String> {
    public final ThemeActivity activity;

    public HeartThemeResponseHandler(ThemeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onResponse(String response) {
        JSONObject js;

        try {
            js = new JSONObject(response);
            JSONArray jsonArray = js.getJSONArray("data");

            for (int j = 0; j < jsonArray.length(); j++) {
                // A non-string element throws ClassCastException, which the JSONException catch
                // does not handle.
                String label = (String) jsonArray.get(j);
                activity.label=label;
                // Keeps the text after the last "/", so "a/b/Heart1.mp4" gives "Heart1.mp4". With
                // no "/", index -1 + 1 = 0 keeps the whole string.
                activity.statusText = activity.label.substring(activity.label.lastIndexOf("/") + 1);

                // The prefix test is case-sensitive, so "heart1.mp4" is skipped.
                if(activity.statusText.startsWith("Heart")) {
                    ThemeActivity.fileList.add(activity.statusText);
                }

            }

            // Runs even when nothing matched. fileList is only appended to here, so earlier
            // entries stay.
            activity.adapter = new VideoGridAdapter(ThemeActivity.fileList,activity);
            ThemeActivity.gridView.setAdapter(activity.adapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
