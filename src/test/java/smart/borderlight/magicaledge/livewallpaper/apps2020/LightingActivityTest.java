/*
 * Checks the edge lighting screen against the "EdgeLightingPrefrences" file: it shows stored
 * values in its controls, writes changes back, and tells GalaxyLightingService about each change
 * with an action for its kind. Seek bar saves depend on the "enablen" switch, which lives in a
 * separate preferences file. The type radios and the colour picker store and send even with that
 * switch left off. Service intents are taken from a queue, so an assertNull on it proves nothing
 * was sent since the last read.
 */
package smart.borderlight.magicaledge.livewallpaper.apps2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.theme.PackageDatabaseHelper;
import app.theme.ThemeItem;

@RunWith(RobolectricTestRunner.class)
public class LightingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * This name must match the file the activity uses letter for letter, or the tests would read
     * and write a different file.
     */
    private SharedPreferences edge() {
        return app.getSharedPreferences("EdgeLightingPrefrences", Context.MODE_PRIVATE);
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so the controls are
     * already filled from preferences when a test reads them.
     */
    private LightingActivity start() {
        return Robolectric.buildActivity(LightingActivity.class).setup().get();
    }

    /**
     * Takes exactly one started service from the queue and checks both its target and its action,
     * so one call matches one expected message.
     */
    private void assertSent(String action) {
        Intent sent = shadowOf(app).getNextStartedService();
        assertEquals(GalaxyLightingService.class.getName(), sent.getComponent().getClassName());
        assertEquals(action, sent.getAction());
    }

    @Test
    public void showsStoredSettings() {
        // Type 2 is the type the flashing radio stands for, as typeRadioStoresTypeAndTellsService
        // shows when it stores 2 on that click.
        edge().edit().putInt("key_current_edge_lighting_type", 2).putBoolean("key_edge_mix_color", true)
                .putInt("key_current_edge_color", 0xFF00FF00).putInt("key_current_edge_color_2", 0xFFFFFF00)
                .putInt("key_current_edge_duration", 4000).putInt("key_current_edge_alpha_color", 150)
                .putInt("key_edge_radius_round", 7).putInt("key_current_edge_speed", 900)
                .putInt("key_current_edge_thick", 33).commit();
        app.getSharedPreferences("enablen", Context.MODE_PRIVATE).edit().putBoolean("enablen", true).commit();
        LightingActivity a = start();
        assertTrue(a.flashingRadio.isChecked());
        assertTrue(a.mixSwitch.isChecked());
        // the second colour row shows only for the galaxy type
        assertEquals(View.GONE, a.colorLayout2.getVisibility());
        assertEquals(0xFF00FF00, a.singleColorCard.getCardBackgroundColor().getDefaultColor());
        assertEquals(0xFFFFFF00, a.mixColorCard.getCardBackgroundColor().getDefaultColor());
        // Duration is shown exactly as stored, unlike alpha below.
        assertEquals(4000, a.durationSeekBar.getProgress());
        // the bar shows the stored alpha less the minimum of 20
        assertEquals(130, a.opacitySeekBar.getProgress());
        assertEquals(7, a.radiusSeekBar.getProgress());
        assertEquals(900, a.speedSeekBar.getProgress());
        assertEquals(33, a.thicknessSeekBar.getProgress());
        assertTrue(a.notificationSwitch.isChecked());
        // loading the bars stores nothing and tells the service nothing
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void typeRadioStoresTypeAndTellsService() {
        // With mix colour on and no type stored, the second colour row starts visible.
        edge().edit().putBoolean("key_edge_mix_color", true).commit();
        LightingActivity a = start();
        assertEquals(View.VISIBLE, a.colorLayout2.getVisibility());
        // Each radio click writes its type number (flashing 2, galaxy 1), sends
        // ACTION_CHANGE_EDGE_TYPE, and updates the row's visibility at once.
        a.flashingRadio.performClick();
        assertEquals(2, edge().getInt("key_current_edge_lighting_type", 0));
        assertEquals(View.GONE, a.colorLayout2.getVisibility());
        assertSent("ACTION_CHANGE_EDGE_TYPE");
        a.galaxyRadio.performClick();
        assertEquals(1, edge().getInt("key_current_edge_lighting_type", 0));
        assertEquals(View.VISIBLE, a.colorLayout2.getVisibility());
        assertSent("ACTION_CHANGE_EDGE_TYPE");
    }

    @Test
    public void seekBarStoresOnlyWhileSwitchOn() {
        LightingActivity a = start();
        // The save is triggered through the activity's shared seekBarListener when tracking stops,
        // not by setProgress alone.
        a.durationSeekBar.setProgress(5000);
        a.seekBarListener.onStopTrackingTouch(a.durationSeekBar);
        // With the switch off, the stop event stores nothing, sends nothing and only shows a
        // toast.
        assertFalse(edge().contains("key_current_edge_duration"));
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals("Enable Feature before ", ShadowToast.getTextOfLatestToast());

        // Clicking the switch writes enablen true to its own preferences file, which unlocks the
        // save below.
        a.notificationSwitch.performClick();
        assertTrue(app.getSharedPreferences("enablen", Context.MODE_PRIVATE).getBoolean("enablen", false));
        a.opacitySeekBar.setProgress(100);
        a.seekBarListener.onStopTrackingTouch(a.opacitySeekBar);
        // the stored alpha is the bar value plus the minimum of 20
        assertEquals(120, edge().getInt("key_current_edge_alpha_color", 0));
        assertSent("ACTION_CHANGE_EDGE_TOOLS");
        // reopened, the bar shows the progress that was set
        assertEquals(100, start().opacitySeekBar.getProgress());
        // A second click writes false, so the switch toggles rather than only setting. Reading
        // with a default of true proves the key holds false and is not just absent.
        a.notificationSwitch.performClick();
        assertFalse(app.getSharedPreferences("enablen", Context.MODE_PRIVATE).getBoolean("enablen", true));
    }

    @Test
    public void pickedColourIsStoredAndSent() {
        LightingActivity a = start();
        a.singleColorCard.performClick();
        // The card click opens a colour picker dialog, and its positive button accepts the colour
        // currently shown.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work the button posted before the stored colour is read.
        ShadowLooper.idleMainLooper();
        // the picker opens on blue, whatever the stored colour
        assertEquals(0xFF0000FF, edge().getInt("key_current_edge_color", 0));
        assertEquals(0xFF0000FF, a.singleColorCard.getCardBackgroundColor().getDefaultColor());
        assertSent("ACTION_CHANGE_EDGE_TOOLS");
    }

    @Test
    public void countsOnlyStatusZeroRows() {
        PackageDatabaseHelper db = new PackageDatabaseHelper(app);
        // Statuses 0, 1, 0 give two status-0 items, and both share the path com.example.app0. The
        // expected count of 2 therefore counts rows, not distinct packages.
        for (int status : new int[]{0, 1, 0}) {
            ThemeItem item = new ThemeItem();
            item.path = "com.example.app" + status;
            item.status = status;
            db.insertPackage(item);
        }
        // The label wraps the count as "(N apps selected)", here N = 2.
        assertEquals("(2 apps selected)", start().selectedAppsText.getText().toString());
    }
}
