/*
 * Checks that the package broadcast receiver keeps the package_list table in step with installs.
 * An added package that has a launcher activity gets one row with its label and status 1, and a
 * removed package loses its row. Each package is first registered in Robolectric's package manager
 * so its label and launcher entry can be looked up. The receiver is then called directly, and the
 * table is read back through PackageDatabaseHelper.
 */
package smart.borderlight.magicaledge.livewallpaper.apps2020;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.theme.PackageDatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class GalaxyNotificationReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Registers pkg with the label "Chat". When launcher is true, it also adds a pkg.Main activity
     * whose filter is MAIN plus LAUNCHER, which is the only difference between the chat package
     * and the plugin below.
     */
    private void install(String pkg, boolean launcher) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = "Chat";
        pm.installPackage(info);
        if (launcher) {
            ComponentName main = new ComponentName(pkg, pkg + ".Main");
            pm.addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(main, filter);
        }
    }

    // Robolectric registers the manifest receiver without its data scheme, so a package broadcast
    // never matches it there: the intent is handed to the receiver as the system delivers it
    private void broadcast(String action, String pkg) {
        // The data URI uses the "package:" scheme with the package name after it, the form that
        // system package broadcasts carry.
        new GalaxyNotificationReceiver().onReceive(app, new Intent(action, Uri.parse("package:" + pkg)));
    }

    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        // Reads every row with no filter or ordering. Each row becomes "NAME PACKAGE STATUS", for
        // example "Chat com.example.chat 1", so one string comparison checks all three columns.
        Cursor c = new PackageDatabaseHelper(app).getReadableDatabase()
                .query("package_list", new String[]{"NAME", "PACKAGE", "STATUS"}, null, null, null, null, null);
        while (c.moveToNext()) {
            rows.add(c.getString(0) + " " + c.getString(1) + " " + c.getInt(2));
        }
        c.close();
        return rows;
    }

    @Test
    public void addedPackageStoredOnceAndRemovedDeleted() {
        install("com.example.chat", true);
        install("com.example.plugin", false);
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.chat");
        // The second add of the same package must not produce a second row.
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.chat");
        // this app (which has a launcher) and apps without one are never stored
        broadcast(Intent.ACTION_PACKAGE_ADDED, app.getPackageName());
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.plugin");
        // A single row shows that the duplicate add, this app and the launcher-less plugin all
        // left nothing behind.
        assertEquals(Arrays.asList("Chat com.example.chat 1"), rows());

        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.chat");
        // After removal the table is empty, so the row is deleted rather than given another
        // status.
        assertEquals(new ArrayList<String>(), rows());
    }
}
