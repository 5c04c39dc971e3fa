package compat;

import android.app.Notification;
import android.os.Bundle;

/**
 * Access to a notification's extras bundle.
 */
public class NotificationExtras {

    public static Bundle getExtras(Notification notification) {
        return notification.extras;
    }
}
