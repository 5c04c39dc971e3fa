/*
 * Watches the system auto-rotate setting and mirrors it into the engine's pendingStart flag. Each
 * change notification rereads the setting and sets the flag to true when rotation is locked and to
 * false otherwise.
 */
package app.theme;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

import smart.borderlight.magicaledge.livewallpaper.apps2020.VideoLiveWallpaper;

public class AutoRotationObserver extends ContentObserver {

    public final VideoLiveWallpaper.VideoEngine engine;

    /**
     * Only videoEngine is kept. The owner and wallpaperService arguments are accepted but not
     * stored, and the content resolver is reached through the engine instead.
     */
    public AutoRotationObserver(VideoLiveWallpaper.VideoEngine owner, VideoLiveWallpaper.VideoEngine videoEngine, Handler handler, VideoLiveWallpaper wallpaperService) {
        super(handler);
        this.engine = videoEngine;
    }

    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        ContentResolver cr = engine.wallpaperService.getContentResolver();
        // Starts at 1 so that a missing setting counts as auto-rotate on, which leaves
        // rotationLocked false.
        int autoLandscapePortrait = 1;
        try {
            autoLandscapePortrait = Settings.System.getInt(
                    cr, Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
        }
        boolean rotationLocked = autoLandscapePortrait == 0;
        // Only update when the auto rotation setting changed.
        if (engine.pendingStart != rotationLocked) {
            engine.pendingStart = rotationLocked;
        }
    }

}
