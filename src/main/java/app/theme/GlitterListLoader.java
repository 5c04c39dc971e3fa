/*
 * Same flow as the flower loader, filtered on the Glitter prefix. It parses the data array, cuts
 * each path to its last segment, appends matches to the static fileList and rebinds the grid view
 * to a new VideoGridAdapter.
 */
package app.theme;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.VideoGridAdapter;
import smart.borderlight.magicaledge.livewallpaper.apps2020.ThemeActivity;

public class GlitterListLoader implements com.android.volley.Response.Listener<String> {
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
                    ac.statusText = ac.label.substring(ac.label.lastIndexOf("/") + 1);
                    if (ac.statusText.startsWith("Glitter")) {
                        // Appended to the shared static list; nothing in this handler clears it
                        // first.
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

    public GlitterListLoader(ThemeActivity ac) {
        this.activity = ac;
    }
}
