/*
 * Checks that the notch settings screen fills its five seek bars from the package-named
 * preferences, writes each bar to its own key as it moves, and finishes when its close button is
 * clicked.
 */
package smart.borderlight.magicaledge.livewallpaper.apps2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotchSettingsActivityTest {

    @Test
    public void seekBarsShowAndStoreNotchSettingsAndCloseFinishes() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), 0);
        // A stored height of 80 appears as the bar's progress, which shows the bars are loaded
        // during setup.
        prefs.edit().putInt("notchheight", 80).commit();
        NotchSettingsActivity activity = Robolectric.buildActivity(NotchSettingsActivity.class).setup().get();
        assertEquals(80, ((SeekBar) activity.findViewById(R.id.seekBarNotchHeight)).getProgress());

        int[] ids = {R.id.seekBarNotchWidth, R.id.seekBarNotchHeight, R.id.seekBarNotchRadiusTop,
                R.id.seekBarNotchRadiusBottom, R.id.seekBarNotchFullnessBottom};
        String[] keys = {"notchwidth", "notchheight", "notchradiustop", "notchradiusbottom", "notchfullnessbottom"};
        // Each bar gets a distinct value from 11 to 15, so a bar wired to the wrong key fails; for
        // example, notchheight must read 12.
        for (int i = 0; i < ids.length; i++) {
            ((SeekBar) activity.findViewById(ids[i])).setProgress(11 + i);
        }
        for (int i = 0; i < ids.length; i++) {
            // The key name is the assertion message, so a failure names the pair that went wrong.
            assertEquals(keys[i], 11 + i, prefs.getInt(keys[i], -1));
        }

        activity.findViewById(R.id.closeNotchSettings).performClick();
        assertTrue(activity.isFinishing());
    }
}
