/*
 * Shows one video category as a grid. It sets the title from the launching intent and empties the
 * static fileList. It then picks a response handler and error listener pair from the intent's num
 * and sends one Volley GET for themes.json to serverUrl. Both callbacks are built with this
 * activity, and the reply or failure goes to them. onDestroy cancels whatever is still queued and
 * stops the queue's threads.
 */
package smart.borderlight.magicaledge.livewallpaper.apps2020;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import app.adapters.VideoGridAdapter;
import app.theme.BorderThemeErrorListener;
import app.theme.BorderThemeResponseHandler;
import app.theme.FireThemeErrorListener;
import app.theme.FireThemeResponseHandler;
import app.theme.FlowerListLoader;
import app.theme.GlitterListLoader;
import app.theme.HeartThemeErrorListener;
import app.theme.HeartThemeResponseHandler;
import app.theme.LoveThemeErrorListener;
import app.theme.LoveThemeResponseHandler;
import app.theme.MagicalThemeErrorListener;
import app.theme.MagicalThemeResponseHandler;
import app.theme.SmokeThemeErrorListener;
import app.theme.SmokeThemeResponseHandler;
import app.theme.ThemeNoopCallback;
import app.theme.ThemeStatusCallback;

/**
 * Grid of the videos of one category ("title", "num" from Video_List), read from the theme
 * server's list {"data":[paths]}.
 */
public class ThemeActivity extends Activity {

    // Theme server address; the setting theme.server points it at this machine.
    public static String serverUrl = System.getProperty("theme.server", "http://localhost:8080");
    /**
     * Static, so every ThemeActivity instance shares one list that outlives a single screen;
     * onCreate clears it.
     */
    public static ArrayList<String> fileList = new ArrayList<>();
    /**
     * Static reference to the most recently created screen's grid, replaced on every onCreate.
     */
    public static GridView gridView;

    public String label;
    public String statusText;
    public VideoGridAdapter adapter;
    public RequestQueue queue;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);

        ((TextView) findViewById(R.id.theme_title)).setText(getIntent().getStringExtra("title"));
        gridView = findViewById(R.id.gridview);
        // The list is shared by every category: start this one empty.
        fileList.clear();

        // num is the category's row in Video_List.folderNames.
        Response.Listener<String> listener;
        Response.ErrorListener errorListener;
        // A missing num gives 0, and any value outside 1 to 7 falls to the default Border pair,
        // which is row 0 of folderNames. For example, num 3 selects the Glitter loader, and
        // folderNames[3] is Glitter.
        switch (getIntent().getIntExtra("num", 0)) {
            case 1:
                listener = new FireThemeResponseHandler(this);
                errorListener = new FireThemeErrorListener(this);
                break;
            case 2:
                listener = new FlowerListLoader(this);
                errorListener = new ThemeNoopCallback(this);
                break;
            case 3:
                listener = new GlitterListLoader(this);
                errorListener = new ThemeStatusCallback(this);
                break;
            case 4:
                listener = new HeartThemeResponseHandler(this);
                errorListener = new HeartThemeErrorListener(this);
                break;
            case 5:
                listener = new LoveThemeResponseHandler(this);
                errorListener = new LoveThemeErrorListener(this);
                break;
            case 6:
                listener = new MagicalThemeResponseHandler(this);
                errorListener = new MagicalThemeErrorListener(this);
                break;
            case 7:
                listener = new SmokeThemeResponseHandler(this);
                errorListener = new SmokeThemeErrorListener(this);
                break;
            default:
                listener = new BorderThemeResponseHandler(this);
                errorListener = new BorderThemeErrorListener(this);
                break;
        }
        // Each screen builds its own queue, which starts worker threads; onDestroy must stop it.
        queue = Volley.newRequestQueue(this);
        queue.add(new StringRequest(Request.Method.GET, serverUrl + "/themes.json", listener, errorListener));
    }

    public void onDestroy() {
        // Drops an unanswered request, so it can't fill a later category's list, and stops the
        // queue's threads.
        queue.cancelAll(request -> true);
        // Stopping comes after cancelling, so the cancelled requests deliver to neither listener.
        queue.stop();
        super.onDestroy();
    }
}
