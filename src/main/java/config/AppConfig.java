/*
 * Holds the promotion state in static fields shared by every screen: two app lists and two links.
 * AppListLoader fills them from the network and stores the raw JSON through saveCachedJson. load
 * later rebuilds them from that cache with the same loader methods, so a screen opened offline
 * still has the last served lists. Each cached list lives under its own key in the promotion_cache
 * preferences.
 */
package config;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import loader.AppListLoader;
import models.AppInfo;

/**
 * Promotion lists and links shared by the splash and exit screens, the network check, and the
 * offline cache of the served list JSON ("splash_json" popup list, "exit_json" exit list).
 */
public class AppConfig {
    public static ArrayList<AppInfo> popupApps = new ArrayList<>();
    public static ArrayList<AppInfo> exitApps = new ArrayList<>();
    public static String moreAppsLink;
    public static String privacyLink;

    /** True while the active network is connected. */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and a missing active network both count as disconnected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static SharedPreferences cache(Context context) {
        return context.getSharedPreferences("promotion_cache", Context.MODE_PRIVATE);
    }

    /** The cached JSON of a list, or null when none was stored yet. */
    public static String readCachedJson(Context context, String key) {
        return cache(context).getString(key, null);
    }

    public static void saveCachedJson(Context context, String key, String json) {
        cache(context).edit().putString(key, json).apply();
    }

    /** Fills the links and both lists from the cached JSON, so they are there offline too. */
    public static AppConfig load(Context context) {
        AppListLoader loader = new AppListLoader();
        String[] keys = {"splash_json", "exit_json"};
        // splash_json is read before exit_json, so when both carry links, the exit list's
        // non-empty links win.
        for (String key : keys) {
            String json = readCachedJson(context, key);
            // A missing or empty entry is skipped, and that list keeps its current value.
            if (TextUtils.isEmpty(json)) continue;
            try {
                JSONObject object = new JSONObject(json);
                loader.readLinks(object);
                ArrayList<AppInfo> apps = loader.parseApps(object.getJSONArray("data"));
                if (key.equals("splash_json")) {
                    popupApps = apps;
                } else {
                    exitApps = apps;
                }
            } catch (JSONException e) {
                // A cache that fails to parse is only logged. The list it would have replaced
                // stays unchanged, and the other key is still tried.
                Log.e("AppConfig", "Bad cached " + key, e);
            }
        }
        return new AppConfig();
    }
}
