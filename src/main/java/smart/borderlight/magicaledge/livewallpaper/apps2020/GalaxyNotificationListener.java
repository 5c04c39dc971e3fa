/*
 * Reacts to every notification posted by other packages. When the enablen flag, stored in the
 * preferences file also named enablen, is true, it starts GalaxyLightingService as a foreground
 * service with the action ACTION_IN_COMING_NOTIFICATION. A missing or false flag ends the method
 * before the log line.
 */
package smart.borderlight.magicaledge.livewallpaper.apps2020;

import android.content.Intent;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import androidx.core.content.ContextCompat;

/**
 * Lights the edge when another app posts a notification, while LightingActivity's notification
 * switch ("enablen") is on.
 */
public class GalaxyNotificationListener extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // This app's own notifications (the service's foreground one) never light the edge.
        if (getPackageName().equals(sbn.getPackageName())) {
            return;
        }
        if (!getSharedPreferences("enablen", MODE_PRIVATE).getBoolean("enablen", false)) {
            return;
        }
        Log.i("onNotificationPosted", "onNotificationPosted: " + sbn.getPackageName());
        Intent intent = new Intent(this, GalaxyLightingService.class);
        intent.setAction("ACTION_IN_COMING_NOTIFICATION");
        // ContextCompat calls startForegroundService on Android 8 and later, and startService on
        // earlier versions.
        ContextCompat.startForegroundService(this, intent);
    }
}
