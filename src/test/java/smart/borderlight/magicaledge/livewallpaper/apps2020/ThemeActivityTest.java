/*
 * Tests ThemeActivity against a StubServer that serves a folder's files. Each test points the
 * static ThemeActivity.serverUrl at a fresh server before opening the screen. open() then pumps
 * the main looper until the activity's request queue is empty. The grid and file list are read
 * from static fields of ThemeActivity, so each open replaces what the previous one showed.
 * VideoLiveWallpaperTest reuses open.
 */
package smart.borderlight.magicaledge.livewallpaper.apps2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    public StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer(StubServer.STUBS);
        // This must be set before open builds the activity. The field is static, so it keeps
        // pointing at whichever server set it last, including in later tests.
        ThemeActivity.serverUrl = server.url();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens a category as Video_List does and waits until the theme server's answer is handled. */
    public static ThemeActivity open(String title, int num) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeActivity.class)
                .putExtra("title", title).putExtra("num", num);
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class, intent).setup().get();
        // waitFor gives up silently after about 10 s, so this assert is what fails a test whose
        // request never finishes.
        StubServer.waitFor(() -> pending(activity) == 0);
        assertEquals(0, pending(activity));
        assertEquals(title, ((TextView) activity.findViewById(R.id.theme_title)).getText().toString());
        return activity;
    }

    /** Requests the activity's queue has not finished yet (the filter only counts them). */
    public static int pending(ThemeActivity activity) {
        int[] count = {0};
        // The filter counts each request it is asked about and returns false, because the count
        // never goes below zero, so nothing is cancelled. With three queued requests it returns 3.
        activity.queue.cancelAll(request -> ++count[0] < 0);
        return count[0];
    }

    public static void assertOnly(String category) {
        ListAdapter grid = ThemeActivity.gridView.getAdapter();
        // At least two items are required, so a screen showing nothing or a single video cannot
        // pass. Each item must be a name starting with the category, for example "Border2.mp4" for
        // "Border".
        assertTrue(grid.getCount() >= 2);
        for (int i = 0; i < grid.getCount(); i++) {
            assertTrue(grid.getItem(i) + " in " + category, ((String) grid.getItem(i)).startsWith(category));
        }
    }

    @Test
    public void showsOnlyItsCategorysVideos() throws Exception {
        open("Border", 0);
        assertOnly("Border");
        // The next category (FlowerListLoader) starts from an empty list.
        open("Flower", 2);
        assertOnly("Flower");
        assertEquals(ThemeActivity.gridView.getAdapter().getCount(), ThemeActivity.fileList.size());
    }

    @Test
    public void keepsItsGridOnErrorOrMalformedList() throws Exception {
        // Missing list (404), then a body that is not JSON: the grid stays empty, the screen up.
        server.stop();
        // This server is rooted at the empty temporary folder, so every path is missing and
        // answers 404 with no body.
        server = new StubServer(folder.getRoot());
        ThemeActivity.serverUrl = server.url();
        ThemeActivity missing = open("Glitter", 3);
        assertNull(ThemeActivity.gridView.getAdapter());
        assertFalse(missing.isFinishing());

        // themes.json now exists, so the next request gets 200 with a body that is not JSON.
        Files.write(new File(folder.getRoot(), "themes.json").toPath(), "<html>busy</html>".getBytes());
        ThemeActivity malformed = open("Smoke", 7);
        assertNull(ThemeActivity.gridView.getAdapter());
        assertTrue(ThemeActivity.fileList.isEmpty());
        assertFalse(malformed.isFinishing());
    }
}
