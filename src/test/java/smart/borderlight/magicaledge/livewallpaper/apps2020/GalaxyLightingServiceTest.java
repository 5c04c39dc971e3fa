/*
 * Tests GalaxyLightingService's command handling under Robolectric. The checks cover the overlay
 * views it adds through its windowManager, its foreground notification and when it stops itself.
 * send builds the service once per test and then delivers every action through onStartCommand, so
 * state carries over between calls. Preferences in EdgeLightingPrefrences are committed before the
 * send they should affect.
 */
package smart.borderlight.magicaledge.livewallpaper.apps2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import app.theme.EdgeLightingView;
import app.theme.RoundCornerOverlayView;

@RunWith(RobolectricTestRunner.class)
public class GalaxyLightingServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs =
            context.getSharedPreferences("EdgeLightingPrefrences", Context.MODE_PRIVATE);
    private GalaxyLightingService service;

    // onStartCommand is called without idling the looper: an idle plays the whole lighting
    // animation at once
    private GalaxyLightingService send(String action) {
        Intent intent = new Intent(context, GalaxyLightingService.class).setAction(action);
        // Only the first call builds the service. create does not deliver the intent, so
        // onStartCommand runs for every action, the first included.
        if (service == null) {
            service = Robolectric.buildService(GalaxyLightingService.class, intent).create().get();
        }
        service.onStartCommand(intent, 0, 1);
        return service;
    }

    private static List<View> windows(GalaxyLightingService service) {
        // getViews lists the views currently added through that window manager, so a removed view
        // drops out of it.
        return ((ShadowWindowManagerImpl) Shadow.extract(service.windowManager)).getViews();
    }

    @Test
    public void incomingNotificationShowsEdgeViewInForeground() {
        GalaxyLightingService service = send("ACTION_IN_COMING_NOTIFICATION");
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertEquals(999, shadowOf(service).getLastForegroundNotificationId());
        List<View> views = windows(service);
        assertEquals(1, views.size());
        assertTrue(views.get(0) instanceof EdgeLightingView);
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                ((WindowManager.LayoutParams) views.get(0).getLayoutParams()).type);
        // a second notification re-applies the settings to the view already attached
        send("ACTION_IN_COMING_NOTIFICATION");
        // Still one window: the second command did not add another view.
        assertEquals(1, windows(service).size());
        // the view goes once its animation (cycles of 1.5 s filling a minute) ends; an idle
        // plays all its frames
        long start = SystemClock.uptimeMillis();
        // idleMainLooper advances the clock through every posted frame. Uptime therefore moves at
        // least the minute the animation fills: 40 cycles of 1500 ms = 60000 ms.
        ShadowLooper.idleMainLooper();
        assertTrue(SystemClock.uptimeMillis() - start >= 60000);
        assertTrue(windows(service).isEmpty());
        // The flag is cleared along with the view's removal when the animation ends.
        assertFalse(service.isAddedEdgeView);
    }

    @Test
    public void edgeToolsKeepViewWhileSwitchOnAndStopWhenOff() {
        // Switched on before the notification, so the edge tools command keeps the view attached.
        prefs.edit().putBoolean("edge_switch_enable", true).commit();
        GalaxyLightingService service = send("ACTION_IN_COMING_NOTIFICATION");
        send("ACTION_CHANGE_EDGE_TOOLS");
        assertEquals(1, windows(service).size());
        assertFalse(shadowOf(service).isStoppedBySelf());

        prefs.edit().putBoolean("edge_switch_enable", false).commit();
        // With the switch off, the same command removes the view, leaves the foreground and stops
        // the service.
        send("ACTION_CHANGE_EDGE_TOOLS");
        assertTrue(windows(service).isEmpty());
        assertFalse(service.isAddedEdgeView);
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void roundedViewAddedAndRemoved() {
        prefs.edit().putBoolean("round_corner_switch_enable", true).putInt("key_radius_round", 4).commit();
        GalaxyLightingService service = send("ACTION_SET_ROUNDED_VIEW");
        List<View> views = windows(service);
        assertEquals(1, views.size());
        // The radius setting of 4 reaches the overlay exactly as cornerRadius 4f.
        assertEquals(4f, ((RoundCornerOverlayView) views.get(0)).cornerRadius, 0f);
        // sent again, the command replaces the overlay instead of adding a second one
        send("ACTION_SET_ROUNDED_VIEW");
        assertEquals(1, windows(service).size());
        // the edge switch is still on, so removing the overlay does not stop the service
        prefs.edit().putBoolean("round_corner_switch_enable", false).putBoolean("edge_switch_enable", true).commit();
        // With the round corner switch off, this command only removes the overlay. The edge switch
        // is still on, so the service keeps running.
        send("ACTION_SET_ROUNDED_VIEW");
        assertTrue(windows(service).isEmpty());
        assertFalse(shadowOf(service).isStoppedBySelf());
    }
}
