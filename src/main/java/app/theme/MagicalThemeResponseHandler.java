/*
 * Parses a Volley string response as a JSON object whose "data" array holds path strings. It keeps
 * each entry's last path segment when that starts with "Magical" and appends it to the static
 * ThemeActivity.fileList. Each step and the final list size are logged. It then sets a new
 * VideoGridAdapter over that list on the static gridView.
 */
package app.theme;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.VideoGridAdapter;
import smart.borderlight.magicaledge.livewallpaper.apps2020.ThemeActivity;

public class MagicalThemeResponseHandler implements com.android.volley.Response.Listener<String> {
    public final ThemeActivity activity;

    public MagicalThemeResponseHandler(ThemeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onResponse(String response) {
        JSONObject js;

        try {
            js = new JSONObject(response);
            JSONArray jsonArray = js.getJSONArray("data");

            for (int j = 0; j < jsonArray.length(); j++) {
                Log.e("lllllink", "onResponse: "+jsonArray.get(j));
                // A non-string element throws ClassCastException, which the JSONException catch
                // does not handle.
                String label = (String) jsonArray.get(j);
                activity.label=label;
                Log.e("ppppp", "onResponse: "+activity.label);
                // Keeps the text after the last "/", so "a/b/Magical5.mp4" gives "Magical5.mp4".
                // With no "/", index -1 + 1 = 0 keeps the whole string.
                activity.statusText = activity.label.substring(activity.label.lastIndexOf("/") + 1);
                Log.e("result", "onResponse: "+activity.statusText);
                // The prefix test is case-sensitive.
                if(activity.statusText.startsWith("Magical")) {
                    ThemeActivity.fileList.add(activity.statusText);
                }

            }
            // The logged size includes entries left by earlier responses, since the list is not
            // cleared here.
            Log.d("pppsize", "onResponse: "+ThemeActivity.fileList.size());

            // Runs even when nothing matched, so the grid shows whatever fileList already holds.
            activity.adapter = new VideoGridAdapter(ThemeActivity.fileList,activity);
            ThemeActivity.gridView.setAdapter(activity.adapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
