/*
 * Loads promotion lists over HTTP and hands them to the activity that asked. requestApps queues a
 * GET on a shared Volley queue. A served list is parsed, cached under exit_json or splash_json,
 * has its links copied into AppConfig and is passed to onAppsLoaded; any failure passes null
 * instead. parseApps and readLinks are also used by AppConfig.load to rebuild the same state from
 * the cache.
 */
package loader;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import config.AppConfig;
import models.AppInfo;

/**
 * Fetches a promotion list ({"status":true,"ac_link":...,"privacy_link":...,"data":[apps]}) with
 * Volley, keeps it as the offline cache and hands its apps to the screen, or null when it has no list.
 */
public class AppListLoader {
    public RequestQueue queue;

    /** A screen that shows promotion lists; isMainList tells the exit list from the popup list. */
    public interface AppDataListener {
        void onAppsLoaded(ArrayList<AppInfo> apps, boolean isMainList);
    }

    public <A extends Activity & AppDataListener> void requestApps(final A activity, final String url, final boolean isMainList) {
        // The queue is built once on the application context, so it is not tied to the first
        // activity that used it.
        if (queue == null) queue = Volley.newRequestQueue(activity.getApplicationContext());
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // getBoolean throws when status is missing or not a boolean, which lands in
                    // the catch and also yields null.
                    if (!object.getBoolean("status")) {
                        Log.i("AppListLoader", "List not served: " + url);
                        activity.onAppsLoaded(null, isMainList);
                        return;
                    }
                    // Parsing comes before caching, so a response whose data array fails to parse
                    // is never stored for offline use.
                    ArrayList<AppInfo> apps = parseApps(object.getJSONArray("data"));
                    // isMainList true stores the exit list and false the popup list;
                    // AppConfig.load reads them back under the same keys.
                    AppConfig.saveCachedJson(activity, isMainList ? "exit_json" : "splash_json", response);
                    readLinks(object);
                    activity.onAppsLoaded(apps, isMainList);
                } catch (JSONException e) {
                    Log.e("AppListLoader", "Bad list from " + url, e);
                    activity.onAppsLoaded(null, isMainList);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // No list: the screen shows what it shows for an empty one.
                Log.e("AppListLoader", "Request failed: " + url, error);
                activity.onAppsLoaded(null, isMainList);
            }
        });
        queue.add(request);
    }

    /** Takes the more-apps ("ac_link") and privacy links when the list gives them. */
    public void readLinks(JSONObject object) {
        // optString gives an empty string for a missing key, so an absent link leaves the previous
        // value in place.
        if (!TextUtils.isEmpty(object.optString("ac_link"))) AppConfig.moreAppsLink = object.optString("ac_link");
        if (!TextUtils.isEmpty(object.optString("privacy_link"))) AppConfig.privacyLink = object.optString("privacy_link");
    }

    /** Builds the apps of a list's "data" array; each app has "name", "icon" and "link". */
    public ArrayList<AppInfo> parseApps(JSONArray data) throws JSONException {
        ArrayList<AppInfo> apps = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject app = data.getJSONObject(i);
            // name and link are required and throw when missing, while icon falls back to an empty
            // string. An empty data array gives an empty list, not null.
            apps.add(new AppInfo(app.getString("name"), app.optString("icon"), app.getString("link")));
        }
        return apps;
    }
}
