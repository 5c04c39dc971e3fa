/*
 * Plays a looped video on the live wallpaper surface. When its surface is created, each engine
 * reads the chosen address from the package-named preferences and prepares a MediaPlayer
 * asynchronously. Playback starts once the player is both prepared and visible, and later
 * visibility changes start or pause it. At creation the engine registers an AutoRotationObserver
 * on the accelerometer rotation setting, and unregisters it on destroy. The player is released
 * whenever the surface or the engine goes, and the next surface builds a new one.
 */
package smart.borderlight.magicaledge.livewallpaper.apps2020;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;

import app.theme.AutoRotationObserver;
import app.theme.WrappedSurfaceHolder;

/**
 * Live wallpaper that plays the video chosen in ThemeActivity, looped, on the wallpaper surface.
 */
public class VideoLiveWallpaper extends WallpaperService {

    // Preference (in the preferences named after the package) holding the chosen video's address.
    public static final String PREF_VIDEO = "chosen_video";

    public Engine onCreateEngine() {
        // The system may create several engines at once, for example a preview and the home
        // screen. Each gets its own player and observer.
        return new VideoEngine();
    }

    public class VideoEngine extends Engine implements MediaPlayer.OnPreparedListener {
        /**
         * The outer service instance, used for preferences and the content resolver.
         */
        public VideoLiveWallpaper wallpaperService = VideoLiveWallpaper.this;
        // True while auto rotation is off (AutoRotationObserver keeps it).
        public boolean pendingStart;
        public AutoRotationObserver rotationObserver;
        public MediaPlayer mediaPlayer;
        /**
         * prepared and visible together gate playback. onPrepared starts only if already visible,
         * and onVisibilityChanged starts only if already prepared, so whichever event comes second
         * starts the video.
         */
        public boolean prepared;
        public boolean visible;

        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // The observer's callbacks are delivered through a handler on the main looper.
            rotationObserver = new AutoRotationObserver(this, this, new Handler(Looper.getMainLooper()), wallpaperService);
            wallpaperService.getContentResolver().registerContentObserver(
                    Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, rotationObserver);
            // Called once by hand so the current rotation setting takes effect now, not only after
            // its first change.
            rotationObserver.onChange(false);
        }

        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            String video = wallpaperService.getSharedPreferences(wallpaperService.getPackageName(), Context.MODE_PRIVATE)
                    .getString(PREF_VIDEO, null);
            // With no choice saved, no player is made and mediaPlayer stays null; every other
            // method checks for that.
            if (video == null) {
                Log.i("VideoLiveWallpaper", "no video chosen yet");
                return;
            }
            mediaPlayer = new MediaPlayer();
            // The wallpaper's holder refuses setKeepScreenOn, which setDisplay calls.
            mediaPlayer.setDisplay(new WrappedSurfaceHolder(holder));
            mediaPlayer.setLooping(true);
            mediaPlayer.setOnPreparedListener(this);
            try {
                mediaPlayer.setDataSource(video);
                // prepareAsync returns at once, and onPrepared reports readiness later.
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                Log.e("VideoLiveWallpaper", "can't play " + video + ": " + e);
            }
        }

        public void onPrepared(MediaPlayer mp) {
            prepared = true;
            if (visible) {
                mp.start();
            }
        }

        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            // Plays while shown, pauses while hidden.
            if (mediaPlayer != null && prepared) {
                if (visible) {
                    mediaPlayer.start();
                } else {
                    mediaPlayer.pause();
                }
            }
        }

        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // releasePlayer does nothing once mediaPlayer is null, so surface destruction and
            // engine destruction may both call it, in either order.
            releasePlayer();
        }

        public void onDestroy() {
            super.onDestroy();
            wallpaperService.getContentResolver().unregisterContentObserver(rotationObserver);
            releasePlayer();
        }

        public void releasePlayer() {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
                // Reset so that the next player is not started before its own onPrepared.
                prepared = false;
            }
        }
    }
}
