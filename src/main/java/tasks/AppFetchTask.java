/*
 * Fetches a JSON document over HTTP on a background thread, from an address produced by
 * StringResolver.resolve. If the body's top-level status is true, the whole body is stored through
 * AppConfig.saveCachedJson under splash_json and returned. Every other outcome returns null.
 */
package tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import config.AppConfig;
import resolver.StringResolver;

/**
 * One-time background fetch of the popup app list: a served list (status true) is kept as the
 * "splash_json" cache, so a later offline start can show it. execute(appName).
 */
public class AppFetchTask extends AsyncTask<String, Void, String> {
    public final Context context;

    public AppFetchTask(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(String... appName) {
        // execute must get at least one string. appName[0] is read before the try, so an empty
        // call throws here rather than being caught below.
        Log.i("AppFetchTask", "Fetching the popup list for " + appName[0]);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    StringResolver.resolve("716E45FE85DDC084DB5FC61D60DEAF31CDFB04AFDBB8962F5342A9BA4D72BDC9")).openConnection();
            // Each timeout is 10000 ms, so a stalled server ends the task with null after at most
            // about 10 s to connect or 10 s for a single read.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Copies 4096-byte chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
                // The body is decoded as UTF-8 whatever charset the response declares.
                String json = body.toString("UTF-8");
                // A body that is not JSON, or has no boolean status, throws JSONException, which
                // is caught below. Then nothing is cached, just as when status is false.
                if (new JSONObject(json).getBoolean("status")) {
                    AppConfig.saveCachedJson(context, "splash_json", json);
                    return json;
                }
            } finally {
                // Runs on every way out of the inner try, including the early return of json.
                connection.disconnect();
            }
        } catch (Exception e) {
            // Any failure, including an HTTP error status surfacing as an IOException from
            // getInputStream, is logged and the task returns null.
            Log.e("AppFetchTask", "Popup list fetch failed", e);
        }
        return null;
    }
}
