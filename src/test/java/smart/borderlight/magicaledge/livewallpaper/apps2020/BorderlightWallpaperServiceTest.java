/*
 * Drives a BorderlightWallpaperService engine through its lifecycle under Robolectric's native
 * graphics. A proxy SurfaceHolder hands out canvases on one 300 by 400 bitmap and counts posts.
 * Pixels are then checked for the border, the notch cut-out, the lockscreen width and the
 * background image, and the post count shows that hiding stops drawing. Settings go to the
 * package-named preferences, and each later change shows up without restarting the engine.
 */
package smart.borderlight.magicaledge.livewallpaper.apps2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BorderlightWallpaperServiceTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void engineDrawsBorderNotchAndImageFromSettings() throws Exception {
        BorderlightWallpaperService service = Robolectric.buildService(BorderlightWallpaperService.class).create().get();
        SharedPreferences prefs = service.getSharedPreferences(service.getPackageName(), 0);
        // Numbers used below: border 20 px, lockscreen border 40 px, a notch 100 wide and 60 high,
        // and square outer corners.
        prefs.edit().putInt("cyclespeed", 10).putInt("bordersize", 20).putInt("bordersizelockscreen", 40)
                .putInt("radiustop", 0).putInt("radiusbottom", 0).putBoolean("enablenotch", true)
                .putInt("notchwidth", 100).putInt("notchheight", 60).putInt("notchradiustop", 10)
                .putInt("notchradiusbottom", 20).putInt("notchfullnessbottom", 50).commit();

        Bitmap frame = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        // A one-element array, so the proxy's lambda can change the count.
        int[] posted = {0};
        // lockCanvas returns a canvas on frame and unlockCanvasAndPost bumps posted[0]. Every
        // other method returns null, which the proxy turns into NullPointerException for a
        // primitive return type.
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SurfaceHolder.class}, (proxy, method, args) -> {
                    if (method.getName().equals("lockCanvas")) return new Canvas(frame);
                    if (method.getName().equals("unlockCanvasAndPost")) posted[0]++;
                    return null;
                });
        // Lifecycle calls in the system's order; the assertions right after
        // onVisibilityChanged(true) show it draws a frame at once.
        BorderlightWallpaperService.Engine engine = service.onCreateEngine();
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 300, 400);
        engine.onVisibilityChanged(true);

        // Border 20 px along the edge, cut out at the top centre and running under the notch
        assertNotEquals(Color.BLACK, frame.getPixel(5, 200));
        assertEquals(Color.BLACK, frame.getPixel(35, 200));
        // x 150 is the centre of 300. y 5 and 30 lie within the 60 px notch height, where the top
        // border is cut out, and y 65 is just below it, where the border runs under the notch.
        assertEquals(Color.BLACK, frame.getPixel(150, 5));
        assertEquals(Color.BLACK, frame.getPixel(150, 30));
        assertNotEquals(Color.BLACK, frame.getPixel(150, 65));

        // A changed setting is followed at once: without the notch the top edge is lit
        prefs.edit().putBoolean("enablenotch", false).commit();
        // The check follows commit with no looper idle, so the redraw happens during the commit
        // itself.
        assertNotEquals(Color.BLACK, frame.getPixel(150, 5));
        assertEquals(Color.BLACK, frame.getPixel(150, 65));

        // Locked: the next frame uses bordersizelockscreen
        Context context = service;
        shadowOf((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        // One frame delay passes, so the next frame is drawn with the keyguard locked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BorderlightWallpaperService.FRAME_DELAY_MS));
        // x 35 now lies inside the 40 px lockscreen border.
        assertNotEquals(Color.BLACK, frame.getPixel(35, 200));

        // Image behind: red bg.png, fully desaturated at half visibility gives a dark grey
        Bitmap red = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        // The image file is written before enableimage is turned on, so the redraw that setting
        // causes finds it.
        try (FileOutputStream out = new FileOutputStream(new File(service.getFilesDir(), "bg.png"))) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        prefs.edit().putInt("imagevisibilitylocked", 50).putInt("imagedesaturationlocked", 100)
                .putBoolean("enableimage", true).commit();
        // (150, 200) is clear of every border, so only the image colours it.
        int grey = frame.getPixel(150, 200);
        // Red, green and blue equal within 1 means grey; the red range checks that it is darker
        // than full red and not black.
        assertEquals(Color.red(grey), Color.green(grey), 1);
        assertEquals(Color.red(grey), Color.blue(grey), 1);
        assertTrue(Color.red(grey) > 10 && Color.red(grey) < 100);

        // Hidden: no more frames
        engine.onVisibilityChanged(false);
        int count = posted[0];
        // A full second spans many frame delays, so an unchanged count shows no frame was posted
        // while hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(count, posted[0]);
    }
}
