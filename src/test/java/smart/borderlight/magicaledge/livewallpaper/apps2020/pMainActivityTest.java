/*
 * Checks that pMainActivity's first start writes its defaults into the preferences file named
 * after the package, overwriting values already there. When reopened, it must keep a value changed
 * afterwards. Its two buttons must open the live wallpaper chooser for BorderlightWallpaperService
 * and then MainSettingsActivity.
 */
package smart.borderlight.magicaledge.livewallpaper.apps2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class pMainActivityTest {

    @Test
    public void writesDefaultsAndOpensWallpaperChooserAndSettings() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), 0);
        // These values differ from the defaults, so the asserts below prove the first start
        // overwrites them: bordersize 5 becomes 20 and enablenotch false becomes true.
        prefs.edit().putInt("bordersize", 5).putBoolean("enablenotch", false).commit();

        pMainActivity activity = Robolectric.buildActivity(pMainActivity.class).setup().get();
        assertEquals(20, prefs.getInt("bordersize", 0));
        assertEquals(96, prefs.getInt("radiustop", 0));
        assertEquals(158, prefs.getInt("notchwidth", 0));
        assertTrue(prefs.getBoolean("enablenotch", false));
        assertEquals(40, prefs.getInt("imagevisibilityunlocked", 0));
        // Reopened, the screen keeps the user's settings
        prefs.edit().putInt("bordersize", 7).commit();
        // A second instance on the same preferences must leave the user's 7 in place.
        Robolectric.buildActivity(pMainActivity.class).setup();
        assertEquals(7, prefs.getInt("bordersize", 0));

        ShadowActivity shadow = shadowOf(activity);
        // Drops the intents started during setup, so the next read is the click's.
        shadow.clearNextStartedActivities();
        activity.findViewById(R.id.intro_button).performClick();
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", chooser.getAction());
        assertEquals(new ComponentName(activity, BorderlightWallpaperService.class),
                chooser.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));

        activity.findViewById(R.id.intro_button_setting).performClick();
        assertEquals(MainSettingsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
