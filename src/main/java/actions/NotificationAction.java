package actions;

import android.app.PendingIntent;
import android.os.Bundle;

/**
 * One action button of a notification: its icon, title, the intent it fires and its extras.
 */
public class NotificationAction {
    public int icon;
    public CharSequence title;
    public PendingIntent actionIntent;
    public Bundle extras = new Bundle();
}
