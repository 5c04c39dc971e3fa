/*
 * Points both StringResolver.baseUrl and ThemeActivity.serverUrl at a local StubServer, then
 * starts the app's launcher activity. The main looper is advanced so that activity can start its
 * successor, which is then built and sent a connectivity broadcast. Once the successor's app list
 * has rows, it is laid out at 1080 by 1920 and printed. print walks the view tree, collecting the
 * texts of visible views. The server is stopped in finally whatever step fails.
 */
package example;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import resolver.StringResolver;
import smart.borderlight.magicaledge.livewallpaper.apps2020.ThemeActivity;
import testsupport.StubServer;

/**
 * The README's start command: Robolectric is the phone, and this does the host's part only. It
 * starts the stand-in servers, starts the manifest's launcher activity as the launcher does, lets
 * the splash hand over and prints the screen that shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = new StubServer(StubServer.STUBS);
        // Both are static fields, so they must be set before any activity is built. Nothing here
        // resets them, so they stay pointed at this server after the test.
        StringResolver.baseUrl = server.url();
        ThemeActivity.serverUrl = server.url();
        try {
            PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
            Intent launch = pm.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // The class is loaded by name from the launch intent's component, so whichever
            // activity the manifest marks as launcher is used. setup runs create, start,
            // postCreate, resume and visible.
            Activity splash = Robolectric.buildActivity(Activity.class.getClassLoader()
                    .loadClass(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            print(splash);
            // Idling advances the clock four seconds and runs every task posted with a delay up to
            // then.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));

            // Null if nothing was started within those four seconds; the next line would then
            // throw NullPointerException.
            Intent next = shadowOf(splash).getNextStartedActivity();
            Activity screen = Robolectric.buildActivity(Activity.class.getClassLoader()
                    .loadClass(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // The system's sticky connectivity broadcast, which the screen's receiver answers.
            screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            RecyclerView apps = screen.findViewById(smart.borderlight.magicaledge.livewallpaper.apps2020.R.id.rvApplist);
            // The wait ends only once an adapter is set and holds at least one row.
            StubServer.waitFor(() -> apps.getAdapter() != null && apps.getAdapter().getItemCount() > 0);
            // The screen laid out at a phone's size, as the phone lays it out.
            View root = screen.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            print(screen);
        } finally {
            server.stop();
        }
    }

    static void print(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("Screen: " + activity.getClass().getSimpleName() + "\n  texts:" + texts);
    }

    static void collect(View view, StringBuilder texts) {
        // A hidden or gone view returns before its children are visited, so its whole subtree is
        // left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped; the others are appended depth-first, each on its own indented
        // line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n    ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
