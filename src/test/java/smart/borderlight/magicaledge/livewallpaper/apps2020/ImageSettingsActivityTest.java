/*
 * Checks that the image settings screen writes its seek bar values to the package-named
 * preferences as they change. It also checks that picking an image copies the chosen file's bytes
 * into files/bg.png and turns "enableimage" on. The pick is driven by reading the chooser intent
 * the button starts and feeding a result back for it.
 */
package smart.borderlight.magicaledge.livewallpaper.apps2020;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ImageSettingsActivityTest {

    @Test
    public void seekBarsStoreAndPickedImageLandsInBgPng() throws Exception {
        ImageSettingsActivity activity = Robolectric.buildActivity(ImageSettingsActivity.class).setup().get();
        // The file is named after the package and opened with mode 0, the same file
        // MainSettingsActivityTest and NotchSettingsActivityTest read.
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), 0);
        ((SeekBar) activity.findViewById(R.id.seekBarVisibilityLocked)).setProgress(70);
        ((SeekBar) activity.findViewById(R.id.seekBarDesaturationUnlocked)).setProgress(30);
        // The values are read straight after setProgress, so storing happens on the progress
        // change itself, with no later step.
        assertEquals(70, prefs.getInt("imagevisibilitylocked", -1));
        assertEquals(30, prefs.getInt("imagedesaturationunlocked", -1));

        activity.findViewById(R.id.setBgImage).performClick();
        // The button starts a chooser for result with request code 1, and the real GET_CONTENT
        // request for any image type travels inside it as EXTRA_INTENT.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, pick.requestCode);
        Intent inner = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, inner.getAction());
        assertEquals("image/*", inner.getType());

        // A missing file is an IOException: nothing stored
        File bg = new File(activity.getFilesDir(), "bg.png");
        File missing = new File(activity.getCacheDir(), "missing.png");
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(missing)));
        assertFalse(bg.exists());
        assertFalse(prefs.getBoolean("enableimage", false));

        // The array is short and is not a complete image, so the exact comparison below shows the
        // file is copied byte for byte rather than decoded and re-encoded.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};
        File picked = new File(activity.getCacheDir(), "picked.png");
        Files.write(picked.toPath(), png);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertArrayEquals(png, Files.readAllBytes(bg.toPath()));
        // The copy and the flag come together only on a readable pick, because the missing-file
        // case above left both unset.
        assertTrue(prefs.getBoolean("enableimage", false));
    }
}
