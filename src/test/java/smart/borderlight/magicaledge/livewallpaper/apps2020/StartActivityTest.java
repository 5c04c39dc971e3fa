/*
 * Builds StartActivity through Robolectric's full lifecycle and reads its shadow to check what
 * start-up does. Start-up must request the permissions in StartActivity.permissions, open overlay
 * permission settings, open notification listener settings and start one activity for result with
 * request code 11. Then each of the three buttons is clicked, and the next started intent shows
 * which screen it opens.
 */
package smart.borderlight.magicaledge.livewallpaper.apps2020;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void promptsForPermissionsAndOpensEachScreen() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        assertArrayEquals(StartActivity.permissions, shadow.getLastRequestedPermission().requestedPermissions);
        // Each getNextStartedActivity call takes the oldest intent not yet read, so these two
        // asserts also require that overlay settings open before notification listener settings.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadow.getNextStartedActivity().getAction());
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadow.getNextStartedActivity().getAction());
        assertEquals(11, shadow.getNextStartedActivityForResult().requestCode);

        // The start-up intents were read above, so the intent read after each click is the one
        // that click started.
        activity.findViewById(R.id.startedgebtn).performClick();
        assertEquals(pMainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.setliveedgefire).performClick();
        assertEquals(Video_List.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.notificationedge).performClick();
        Intent lighting = shadow.getNextStartedActivity();
        assertEquals(LightingActivity.class.getName(), lighting.getComponent().getClassName());
    }
}
