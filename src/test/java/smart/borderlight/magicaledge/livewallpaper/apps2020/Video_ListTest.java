package smart.borderlight.magicaledge.livewallpaper.apps2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import x2.d_2;

@RunWith(RobolectricTestRunner.class)
public class Video_ListTest {

    @After
    public void noFill() {
        // testFill is static, so it is reset after every test, even one whose assertion failed, to
        // keep it from reaching other tests.
        d_2.testFill = false;
    }

    @Test
    public void listsOneRowPerCategoryImageAndTapOpensItsThemes() throws Exception {
        d_2.testFill = true;
        Video_List activity = Robolectric.buildActivity(Video_List.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // One row per image, and row i's title is image i's name.
        String[] images = activity.getAssets().list("categary");
        // AssetManager.list promises no order, so the names are sorted before comparing. Index 1
        // is then "Fire.png", which the tap below relies on.
        Arrays.sort(images);
        assertEquals(images.length, activity.recyclerView.getAdapter().getItemCount());
        assertEquals(images.length, Video_List.folderNames.length);
        for (int i = 0; i < images.length; i++) {
            assertEquals(Video_List.folderNames[i] + ".png", images[i]);
        }

        // The loaded interstitial shows on the tap, and the row's category opens.
        assertTrue(activity.interstitialAd.a());
        // Tapping row 1 must open ThemeActivity with title folderNames[1], "Fire", and num 1, the
        // row's position.
        activity.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertFalse(activity.interstitialAd.a());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThemeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Fire", next.getStringExtra("title"));
        assertEquals(1, next.getIntExtra("num", -1));
    }
}
