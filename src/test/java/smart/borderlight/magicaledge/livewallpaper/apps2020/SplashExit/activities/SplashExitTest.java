/*
 * Drives the splash, second splash, exit, web and thank-you screens against a local StubServer
 * that serves the app lists. It checks timing, network fetches, the cached JSON fallback when
 * offline, and where each button leads. Each test points StringResolver.baseUrl at a new server
 * and clears the static AppConfig lists and links, because those statics outlive any one activity
 * and would carry one test's data into the next. Lists arrive through the screens' network-change
 * receiver: a test sends CONNECTIVITY_ACTION, idles the main looper, then polls with
 * StubServer.waitFor until the asynchronous requests have landed.
 */
package smart.borderlight.magicaledge.livewallpaper.apps2020.SplashExit.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import config.AppConfig;
import loader.AppListLoader;
import resolver.StringResolver;
import smart.borderlight.magicaledge.livewallpaper.apps2020.R;
import smart.borderlight.magicaledge.livewallpaper.apps2020.StartActivity;
import testsupport.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashExitTest {
    /**
     * POPUP and EXIT are the paths under which the server serves the popup and exit lists;
     * served() fetches them by these paths to compare against what the app cached.
     */
    static final String POPUP = "716E45FE85DDC084DB5FC61D60DEAF31CDFB04AFDBB8962F5342A9BA4D72BDC9";
    static final String EXIT = "716E45FE85DDC084DB5FC61D60DEAF311FB52BA9DF7E2E0A9571E1EF1BC8760E";
    StubServer server;
    Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Every test starts with a new server over the STUBS files, stopped again in tearDown.
        server = new StubServer(StubServer.STUBS);
        StringResolver.baseUrl = server.url();
        AppConfig.popupApps = new ArrayList<>();
        AppConfig.exitApps = new ArrayList<>();
        // Null links ensure any link a test sees came from a served or cached list.
        AppConfig.moreAppsLink = null;
        AppConfig.privacyLink = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A list as the server serves it. */
    String served(String list) throws Exception {
        // Fetches the list over plain HTTP, bypassing the app, so caches are compared with exactly
        // the bytes served, read as UTF-8.
        try (InputStream in = new URL(server.url() + "/" + list).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    void offline() {
        // Clearing the active network info makes ConnectivityManager report no connection, so the
        // screens fall back to their caches.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** The connectivity broadcast that the screens' S_NetworkChangeReceiver answers. */
    void networkChange() {
        // sendBroadcast only queues delivery; idling the main looper runs the registered receivers
        // before this method returns.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idle();
    }

    static Intent next(Activity a) {
        // Takes the next started activity intent from the queue, or null when none is waiting.
        return shadowOf(a).getNextStartedActivity();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling after the click runs anything the click handler posted to the main looper.
        shadowOf(getMainLooper()).idle();
    }

    /** Gives the loader a fresh Volley queue and counts the requests it finishes. */
    static AtomicInteger countFinished(Activity a, AppListLoader loader) {
        // Replacing the queue before any fetch lets the listener see every request the loader
        // sends afterwards. The counter rises once per finished request, whether it succeeded or
        // failed, which the failed-request test relies on.
        loader.queue = Volley.newRequestQueue(a);
        AtomicInteger finished = new AtomicInteger();
        loader.queue.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) finished.incrementAndGet();
        });
        return finished;
    }

    @Test
    public void splashOpensFirstSplashAfterFourSeconds() {
        S_SplashScreen a = Robolectric.buildActivity(S_SplashScreen.class).setup().get();
        // Nothing starts at 3900 ms, and the first splash starts by 4100 ms in total, which pins
        // the delay between those two times.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertNull(next(a));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(S_FirstSplashActivity.class.getName(), next(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void firstSplashFetchesOnceAndShowsServedPopupList() throws Exception {
        S_FirstSplashActivity a = Robolectric.buildActivity(S_FirstSplashActivity.class).setup().get();
        // Request code 111 is the storage permission request that
        // deniedStoragePermissionClosesFirstSplash answers.
        assertEquals(111, shadowOf(a).getLastRequestedPermission().requestCode);
        // "gm" reads "1" once the one-time fetch has been started online; the offline test sees
        // "0".
        assertEquals("1", S_FirstSplashActivity.prefs.getString("gm", ""));
        // The one-time AppFetchTask caches the popup list before any list is shown.
        StubServer.waitFor(() -> AppConfig.readCachedJson(a, "splash_json") != null);
        assertEquals(served(POPUP), AppConfig.readCachedJson(a, "splash_json"));
        // The list stays hidden until the network-change broadcast, even though the popup list is
        // already cached.
        assertEquals(View.GONE, a.appList.getVisibility());

        networkChange();
        // Waits for both the popup adapter and the exit list, because the receiver requests both
        // lists.
        StubServer.waitFor(() -> a.appList.getAdapter() != null && AppConfig.exitApps.size() > 0);
        // The popup list yields 4 entries and the exit list 3, and the cached exit JSON equals the
        // served one.
        assertEquals(4, a.appList.getAdapter().getItemCount());
        assertEquals(3, AppConfig.exitApps.size());
        assertEquals(served(EXIT), AppConfig.readCachedJson(a, "exit_json"));
        // Laid out at a phone's size, the empty banner leaves the grid its room.
        View root = a.getWindow().getDecorView();
        // Measuring and laying out the decor view at fixed phone-sized specs makes the list create
        // its rows, so their count, text and click can be checked.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        assertTrue(a.appList.getHeight() > 0);
        assertEquals(4, a.appList.getChildCount());
        View row = a.appList.getChildAt(0);
        assertEquals("Flash Alert", ((TextView) row.findViewById(R.id.app_name)).getText().toString());
        // Clicking the first row opens a market details URI for that entry's package.
        row.performClick();
        assertEquals(Uri.parse("market://details?id=com.promostudio.flashalert"), next(a).getData());
    }

    @Test
    public void firstSplashOfflineShowsCacheAndGetStartOpensSecondSplash() throws Exception {
        // The device goes offline before setup, so onCreate already sees no network.
        offline();
        // The cached popup list is the only source of entries in this test.
        AppConfig.saveCachedJson(app, "splash_json", served(POPUP));
        S_FirstSplashActivity a = Robolectric.buildActivity(S_FirstSplashActivity.class).setup().get();
        // Offline, the one-time fetch stays pending for the next start.
        assertEquals("0", S_FirstSplashActivity.prefs.getString("gm", ""));
        networkChange();
        // The check follows networkChange with no wait, so when offline the list is filled from
        // the cache while the broadcast is handled.
        assertEquals(4, a.appList.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, a.appList.getVisibility());

        click(a, R.id.ll_getstart);
        assertEquals(S_SecondSplashActivity.class.getName(), next(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void deniedStoragePermissionClosesFirstSplash() {
        offline();
        S_FirstSplashActivity a = Robolectric.buildActivity(S_FirstSplashActivity.class).setup().get();
        // Answering request 111 with a denial finishes the screen and shows a toast.
        a.onRequestPermissionsResult(111, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(a.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("My App cannot run"));
    }

    @Test
    public void secondSplashAdDialogOffersServedApp() throws Exception {
        S_SecondSplashActivity a = Robolectric.buildActivity(S_SecondSplashActivity.class).setup().get();
        // No list yet: the ad button only tells so.
        click(a, R.id.iv_ad);
        assertEquals("Something went wrong. Try after some time.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // The receiver asks for the popup list twice and for the exit list; each answer replaces a list.
        AtomicInteger finished = countFinished(a, a.appsLoader);
        networkChange();
        StubServer.waitFor(() -> finished.get() == 3);
        assertEquals(4, a.appList.getAdapter().getItemCount());
        // The native ad stand-in fills nothing, so its card hides.
        assertEquals(View.GONE, a.findViewById(R.id.cv_native_ad2).getVisibility());

        click(a, R.id.iv_ad);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView title = dialog.findViewById(R.id.dialog_ad_title);
        // The dialog shows the first popup entry; its download button opens that entry's link and
        // then dismisses the dialog.
        assertEquals(AppConfig.popupApps.get(0).name, title.getText().toString());
        dialog.findViewById(R.id.dialog_download).performClick();
        assertEquals(Uri.parse(AppConfig.popupApps.get(0).link), next(a).getData());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void secondSplashActionsUseCachedLinks() throws Exception {
        // AppConfig.load gives the screen the cached links and lists.
        AppConfig.saveCachedJson(app, "splash_json", served(POPUP));
        S_SecondSplashActivity a = Robolectric.buildActivity(S_SecondSplashActivity.class).setup().get();
        // Setup alone, with no broadcast, puts the four cached popup entries into
        // AppConfig.popupApps.
        assertEquals(4, AppConfig.popupApps.size());

        // More opens the developer page link taken from the cached list, since setUp had cleared
        // moreAppsLink.
        click(a, R.id.iv_more);
        assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=Promo+Studio"), next(a).getData());
        // Rate opens the market details page for this app's own package.
        click(a, R.id.iv_rate);
        assertEquals(Uri.parse("market://details?id=" + a.getPackageName()), next(a).getData());
        click(a, R.id.iv_privacy);
        Intent privacy = next(a);
        assertEquals(S_WebActivity.class.getName(), privacy.getComponent().getClassName());
        // The privacy intent is replayed into a real S_WebActivity to check that its web view
        // loads privacy.html from the stub server.
        S_WebActivity web = Robolectric.buildActivity(S_WebActivity.class, privacy).setup().get();
        assertEquals(server.url() + "/privacy.html", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

        click(a, R.id.iv_share);
        // Share starts a chooser whose EXTRA_INTENT is an ACTION_SEND intent. Its stream is a
        // content URI whose authority is the package name plus ".provider".
        Intent share = next(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", image.getScheme());
        assertEquals(a.getPackageName() + ".provider", image.getAuthority());
        // When the banner can't be written (a folder stands at its path), sharing tells so
        // instead of crashing.
        File banner = new File(a.getExternalCacheDir(), "image.png");
        // The first share wrote image.png in the external cache; replacing it with a directory of
        // the same name makes the next write fail.
        assertTrue(banner.delete() && banner.mkdir());
        click(a, R.id.iv_share);
        assertEquals("Could not share the image", ShadowToast.getTextOfLatestToast());
        assertNull(next(a));

        // Start opens StartActivity directly, with no network needed.
        click(a, R.id.iv_start);
        assertEquals(StartActivity.class.getName(), next(a).getComponent().getClassName());

        offline();
        // Offline, More and Privacy each show a toast and start nothing; each button has its own
        // toast text, matched exactly.
        click(a, R.id.iv_more);
        assertEquals("Please Check Internet Connenction", ShadowToast.getTextOfLatestToast());
        click(a, R.id.iv_privacy);
        assertEquals("Please Check Internet Connection", ShadowToast.getTextOfLatestToast());
        // Both offline clicks left the activity queue empty.
        assertNull(next(a));
    }

    @Test
    public void exitShowsServedListAndItsButtonsWork() throws Exception {
        S_ExitActivity a = Robolectric.buildActivity(S_ExitActivity.class).setup().get();
        networkChange();
        // Only the exit list is requested here, so one adapter is enough to wait for.
        StubServer.waitFor(() -> a.appList.getAdapter() != null);
        assertEquals(3, a.appList.getAdapter().getItemCount());
        assertEquals(served(EXIT), AppConfig.readCachedJson(a, "exit_json"));
        // While a list is shown, the exit dialog stays hidden.
        assertEquals(View.GONE, a.exitDialog.getVisibility());

        // Back shows the exit dialog instead of leaving the screen.
        a.onBackPressed();
        assertEquals(View.VISIBLE, a.exitDialog.getVisibility());
        click(a, R.id.txtMoreApps);
        // AppConfig.moreAppsLink was cleared in setUp, so this link was set by the fetch.
        assertEquals(Uri.parse(AppConfig.moreAppsLink), next(a).getData());
        click(a, R.id.txtYes);
        Intent thanks = next(a);
        assertEquals(S_ThankyouActivity.class.getName(), thanks.getComponent().getClassName());
        assertTrue(a.isFinishing());
        // Yes tells the second splash, which opened this screen on Back, to close too.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Back on a second splash starts S_ExitActivity for result with request code 3. Passing it
        // the exit screen's own result code and intent finishes the splash.
        S_SecondSplashActivity second = Robolectric.buildActivity(S_SecondSplashActivity.class).setup().get();
        second.onBackPressed();
        ShadowActivity.IntentForResult exit = shadowOf(second).getNextStartedActivityForResult();
        assertEquals(3, exit.requestCode);
        assertEquals(S_ExitActivity.class.getName(), next(second).getComponent().getClassName());
        shadowOf(second).receiveResult(exit.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        assertTrue(second.isFinishing());
        S_ThankyouActivity thankyou = Robolectric.buildActivity(S_ThankyouActivity.class, thanks).setup().get();
        // Two seconds of main-looper time are enough for the thank-you screen to finish itself.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(thankyou.isFinishing());

        S_ExitActivity no = Robolectric.buildActivity(S_ExitActivity.class).setup().get();
        // No closes the exit screen without starting anything.
        click(no, R.id.txtNo);
        assertNull(next(no));
        assertTrue(no.isFinishing());
    }

    @Test
    public void exitOfflineShowsCacheOrElseTheDialog() throws Exception {
        offline();
        S_ExitActivity bare = Robolectric.buildActivity(S_ExitActivity.class).setup().get();
        networkChange();
        // Offline with nothing cached, the dialog shows straight away and the list gets no
        // adapter.
        assertEquals(View.VISIBLE, bare.exitDialog.getVisibility());
        assertNull(bare.appList.getAdapter());
        click(bare, R.id.txtMoreApps);
        assertEquals("Please Check Internet Connenction", ShadowToast.getTextOfLatestToast());
        bare.finish();

        // With the exit list cached, a second offline screen shows its three entries, fills
        // AppConfig.exitApps, and keeps the dialog hidden.
        AppConfig.saveCachedJson(app, "exit_json", served(EXIT));
        S_ExitActivity a = Robolectric.buildActivity(S_ExitActivity.class).setup().get();
        networkChange();
        assertEquals(3, a.appList.getAdapter().getItemCount());
        assertEquals(3, AppConfig.exitApps.size());
        assertEquals(View.GONE, a.exitDialog.getVisibility());
    }

    @Test
    public void failedListRequestShowsExitDialog() throws Exception {
        server.stop();
        // A server over an empty temporary directory has no list to serve, so the exit list
        // request fails.
        server = new StubServer(Files.createTempDirectory("empty").toFile());
        StringResolver.baseUrl = server.url();
        S_ExitActivity a = Robolectric.buildActivity(S_ExitActivity.class).setup().get();
        AtomicInteger finished = countFinished(a, a.appsLoader);
        networkChange();
        // Exactly one request finishes, and it is the failure that is counted.
        StubServer.waitFor(() -> finished.get() == 1);
        assertEquals(1, finished.get());
        // The failed request still leaves an empty adapter, writes no cache, and shows the exit
        // dialog.
        assertEquals(0, a.appList.getAdapter().getItemCount());
        assertNull(AppConfig.readCachedJson(a, "exit_json"));
        assertEquals(View.VISIBLE, a.exitDialog.getVisibility());
    }
}
