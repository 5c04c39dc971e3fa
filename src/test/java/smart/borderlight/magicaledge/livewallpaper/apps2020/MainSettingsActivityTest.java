/*
 * Checks the main settings screen. Its seek bars and switches write to the package-named
 * preferences, and its buttons open the notch and image screens. The image flag is tied to
 * files/bg.png both ways: the switch cannot turn it on without the file, and import drops it when
 * the file is missing. Settings round-trip through the clipboard: copy writes them out, and import
 * writes them back, then finishes and restarts the activity. A rejected clipboard leaves every
 * value and the activity as they were.
 */
package smart.borderlight.magicaledge.livewallpaper.apps2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainSettingsActivityTest {

    /**
     * Opens the file named after the package with mode 0, which all the settings screens share.
     */
    private static SharedPreferences prefs(Context c) {
        return c.getSharedPreferences(c.getPackageName(), 0);
    }

    @Test
    public void seekBarsAndSwitchesStoreAndOpenSubScreens() {
        MainSettingsActivity activity = Robolectric.buildActivity(MainSettingsActivity.class).setup().get();
        ((SeekBar) activity.findViewById(R.id.seekBarBorderSize)).setProgress(33);
        ((SeekBar) activity.findViewById(R.id.seekBarRadiusTop)).setProgress(120);
        // One click turns the notch switch on from its default off state.
        activity.findViewById(R.id.switchNotch).performClick();
        assertEquals(33, prefs(activity).getInt("bordersize", -1));
        assertEquals(120, prefs(activity).getInt("radiustop", -1));
        assertTrue(prefs(activity).getBoolean("enablenotch", false));

        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.showNotchSettings).performClick();
        // getNextStartedActivity takes intents from a queue, so each assertion sees the intent
        // started by the click just before it.
        assertEquals(NotchSettingsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.showImageSettings).performClick();
        assertEquals(ImageSettingsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void imageSwitchAsksForImageUntilBgPngExists() throws Exception {
        ActivityController<MainSettingsActivity> controller = Robolectric.buildActivity(MainSettingsActivity.class).setup();
        MainSettingsActivity activity = controller.get();
        // With no bg.png in the files directory, the click does not set the flag; it starts an
        // image chooser with request code 1 and shows a toast.
        activity.findViewById(R.id.switchImage).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, pick.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        assertEquals("Please select an image first.", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs(activity).getBoolean("enableimage", false));

        // A cancelled pick leaves the flag off, and resuming turns the switch back off
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        controller.pause().resume();
        // Reading with a default of true proves the key is stored as false, not merely absent.
        assertFalse(prefs(activity).getBoolean("enableimage", true));

        // createNewFile returns true only when the file did not exist, which confirms bg.png was
        // absent at the earlier click.
        assertTrue(new File(activity.getFilesDir(), "bg.png").createNewFile());
        activity.findViewById(R.id.switchImage).performClick();
        // Now that the file exists, the same click sets the flag directly and starts no chooser.
        assertTrue(prefs(activity).getBoolean("enableimage", false));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void copyThenImportRestoresSettingsAndRestarts() {
        MainSettingsActivity activity = Robolectric.buildActivity(MainSettingsActivity.class).setup().get();
        SharedPreferences prefs = prefs(activity);
        // Both int and boolean values are set, so the round trip covers both kinds.
        prefs.edit().putInt("bordersize", 37).putInt("notchwidth", 123).putInt("radiusbottom", 44)
                .putBoolean("enablenotch", true).putBoolean("enableimage", true).commit();
        activity.findViewById(R.id.copySettings).performClick();
        assertEquals("Settings copied to clipboard!", ShadowToast.getTextOfLatestToast());

        // Every copied value is overwritten with a different one, so only a working import can
        // bring back 37, 123, 44 and the notch flag.
        prefs.edit().putInt("bordersize", 1).putInt("notchwidth", 2).putInt("radiusbottom", 3)
                .putBoolean("enablenotch", false).putBoolean("enableimage", false).commit();
        activity.findViewById(R.id.importSettings).performClick();
        assertEquals("Settings successfully imported from clipboard", ShadowToast.getTextOfLatestToast());
        assertEquals(37, prefs.getInt("bordersize", -1));
        assertEquals(123, prefs.getInt("notchwidth", -1));
        assertEquals(44, prefs.getInt("radiusbottom", -1));
        assertTrue(prefs.getBoolean("enablenotch", false));
        // Without bg.png the image flag is not imported
        assertFalse(prefs.getBoolean("enableimage", true));
        // After a successful import, the activity finishes itself and starts a new
        // MainSettingsActivity, so the screen is rebuilt from the restored values.
        assertTrue(activity.isFinishing());
        assertEquals(MainSettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void importOfBadClipboardFailsWithToast() {
        MainSettingsActivity activity = Robolectric.buildActivity(MainSettingsActivity.class).setup().get();
        // The value 9 is a marker that every failing case must leave in place.
        prefs(activity).edit().putInt("bordersize", 9).commit();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String failed = "Failed to import settings!";
        // The null case runs first, while the clipboard is still empty, and later cases each
        // replace the clip. Text without the BORDERLIGHT_SET prefix gets its own message; the
        // other failures share the generic one.
        String[][] cases = {{null, failed}, {"bordersize:50", "Clipboard does not contain Borderlight settings!"},
                {"BORDERLIGHT_SETbordersize:50", failed}, {"[H4sIAAAA-broken]", failed}};
        for (String[] c : cases) {
            if (c[0] != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText("x", c[0]));
            }
            activity.findViewById(R.id.importSettings).performClick();
            // String.valueOf(c[0]) names the failing case in the assertion message, printing
            // "null" for the empty clipboard.
            assertEquals(String.valueOf(c[0]), c[1], ShadowToast.getTextOfLatestToast());
            assertEquals(9, prefs(activity).getInt("bordersize", -1));
            assertFalse(activity.isFinishing());
        }
    }
}
