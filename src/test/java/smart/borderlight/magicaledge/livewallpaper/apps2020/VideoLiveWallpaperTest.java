/*
 * Tests VideoLiveWallpaper's VideoEngine without a wallpaper host. The service is created through
 * Robolectric, the engine is taken from onCreateEngine, and its lifecycle callbacks are then
 * called by hand. The first test picks a video in ThemeActivity, checks the live wallpaper chooser
 * intent, then drives the engine through create, surface creation, visibility changes and destroy
 * while watching its ShadowMediaPlayer. The second test checks the engine's accelerometer rotation
 * observer: it is registered on create, sets pendingStart on each change and is removed on
 * destroy.
 */
package smart.borderlight.magicaledge.livewallpaper.apps2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.Settings;
import android.view.SurfaceHolder;
import android.view.View;

import com.android.internal.view.BaseSurfaceHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import testsupport.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VideoLiveWallpaperTest {
    public StubServer server;
    public VideoLiveWallpaper service;
    public VideoLiveWallpaper.VideoEngine engine;

    @Before
    public void start() throws Exception {
        server = new StubServer(StubServer.STUBS);
        // ThemeActivity.serverUrl is static, so the theme list opened in the first test comes from
        // this server.
        ThemeActivity.serverUrl = server.url();
        service = Robolectric.buildService(VideoLiveWallpaper.class).create().get();
        engine = (VideoLiveWallpaper.VideoEngine) service.onCreateEngine();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A holder like an attached engine's: it refuses setKeepScreenOn, which setDisplay calls. */
    public static SurfaceHolder wallpaperSurface() {
        // The overrides give empty callbacks, report the surface as still being created and refuse
        // canvas locks. setKeepScreenOn throws, so the test fails if the engine hands this holder
        // to a call that reaches it.
        return new BaseSurfaceHolder() {
            public void onUpdateSurface() {
            }

            public void onRelayoutContainer() {
            }

            public boolean onAllowLockCanvas() {
                return false;
            }

            public boolean isCreating() {
                return true;
            }

            public void setKeepScreenOn(boolean screenOn) {
                throw new UnsupportedOperationException("Wallpapers do not support keep screen on");
            }
        };
    }

    @Test
    public void chosenVideoBecomesTheWallpaperAndPlays() throws Exception {
        ThemeActivity activity = ThemeActivityTest.open("Border", 0);
        // idle runs the queued main-looper work so the grid has laid out its cells before
        // getChildAt reads one.
        shadowOf(Looper.getMainLooper()).idle();
        View cell = ThemeActivity.gridView.getChildAt(1);
        assertEquals("Border2.mp4", ThemeActivity.gridView.getItemAtPosition(1));
        cell.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", chooser.getAction());
        assertEquals(new ComponentName(activity, VideoLiveWallpaper.class),
                chooser.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));

        // The engine plays the chosen address, looped, and only while shown.
        String video = server.url() + "/videos/Border2.mp4";
        // ShadowMediaPlayer needs media info registered for a data source, otherwise it rejects
        // the source. Here the video lasts 5000 ms and has no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(5000, 0));
        // The callbacks come in the host's order: create, surface created, then visible. idle then
        // runs any queued work before the player field is read.
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceCreated(wallpaperSurface());
        engine.onVisibilityChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        MediaPlayer player = engine.mediaPlayer;
        ShadowMediaPlayer shadow = shadowOf(player);
        assertEquals(DataSource.toDataSource(video), shadow.getDataSource());
        assertEquals(State.STARTED, shadow.getState());
        assertTrue(player.isLooping());
        // The shadow was taken from this player once, so pausing on hide and starting on show must
        // reuse the same MediaPlayer instance.
        engine.onVisibilityChanged(false);
        assertEquals(State.PAUSED, shadow.getState());
        engine.onVisibilityChanged(true);
        assertEquals(State.STARTED, shadow.getState());

        // onDestroy must release the player, which puts it in END, and clear the engine's field.
        engine.onDestroy();
        assertEquals(State.END, shadow.getState());
        assertNull(engine.mediaPlayer);
    }

    @Test
    public void rotationObserverFollowsTheSettingUntilDestroyed() {
        ContentResolver resolver = service.getContentResolver();
        // A value of 0 turns auto-rotate off. The test expects pendingStart true then, and false
        // once the setting is 1.
        Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 0);
        engine.onCreate(engine.getSurfaceHolder());
        assertTrue(engine.pendingStart);
        // The first observer registered for this setting's URI must be the engine's own
        // rotationObserver.
        assertSame(engine.rotationObserver, shadowOf(resolver).getContentObservers(
                Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION)).iterator().next());

        Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 1);
        // onChange is called directly after each putInt, so the test does not rely on the resolver
        // delivering change notifications.
        engine.rotationObserver.onChange(false);
        assertFalse(engine.pendingStart);
        Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 0);
        engine.rotationObserver.onChange(false);
        assertTrue(engine.pendingStart);

        engine.onDestroy();
        // No observer may remain for the URI after onDestroy.
        assertTrue(shadowOf(resolver).getContentObservers(
                Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION)).isEmpty());
    }
}
