/*
 * Checks that the notification listener starts GalaxyLightingService only when the "enablen"
 * preference is true and the notification comes from another package. The same listener instance
 * handles all three posts, so each post reads the preference as it stands at that moment rather
 * than a value fixed when the service was created.
 */
package smart.borderlight.magicaledge.livewallpaper.apps2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GalaxyNotificationListenerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a minimal StatusBarNotification with id 1, an empty Notification and the current
     * user; pkg fills both package fields, and the tests vary nothing else.
     */
    private static StatusBarNotification posted(String pkg) {
        return new StatusBarNotification(pkg, pkg, 1, null, 0, 0, new Notification(),
                Process.myUserHandle(), null, 0L);
    }

    @Test
    public void lightsEdgeForOtherAppsWhileEnabled() {
        GalaxyNotificationListener listener =
                Robolectric.buildService(GalaxyNotificationListener.class).create().get();
        listener.onNotificationPosted(posted("com.example.chat"));
        // With the preference not yet written, the post starts no service at all.
        assertNull(shadowOf(app).getNextStartedService());

        app.getSharedPreferences("enablen", Context.MODE_PRIVATE).edit().putBoolean("enablen", true).commit();
        // the service's own foreground notification must not light the edge
        listener.onNotificationPosted(posted(app.getPackageName()));
        assertNull(shadowOf(app).getNextStartedService());

        listener.onNotificationPosted(posted("com.example.chat"));
        // getNextStartedService takes intents from a queue, and the two earlier reads found it
        // empty, so this intent can only come from the third post.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GalaxyLightingService.class.getName(), started.getComponent().getClassName());
        assertEquals("ACTION_IN_COMING_NOTIFICATION", started.getAction());
    }
}
