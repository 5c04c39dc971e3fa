package services;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Starts the service an intent names. From API 26 it is started as a foreground service, which
 * must call startForeground shortly after it starts.
 */
public class ServiceStarter {

    public static void start(Intent intent, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
