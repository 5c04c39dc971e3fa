/*
 * Runs a wallpaper engine that redraws about every FRAME_DELAY_MS while visible. drawFrame locks
 * the surface and lets draw paint the background image, the hue-cycling border and the optional
 * notch, then posts itself again. Visibility, surface and preference callbacks restart or stop
 * that loop. All settings are read from the package-named preferences on every frame, with
 * separate lock-screen keys chosen by the keyguard state, and the background bitmap is cached
 * until bg.png changes.
 */
package smart.borderlight.magicaledge.livewallpaper.apps2020;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Live wallpaper that draws a colour-cycling border around the screen, following the rounded
 * corners and the notch, over the optional background image. Every setting is read from the
 * package-named preferences that the settings screens write.
 */
public class BorderlightWallpaperService extends WallpaperService {
    /** Delay between frames while visible, about 30 frames a second. */
    public static final long FRAME_DELAY_MS = 33;

    @Override
    public Engine onCreateEngine() {
        return new BorderlightEngine();
    }

    public class BorderlightEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {
        /**
         * A main-looper handler runs drawRunner, so scheduled frames run on the same thread as the
         * engine callbacks.
         */
        public final Handler handler = new Handler(Looper.getMainLooper());
        public final Runnable drawRunner = new Runnable() {
            @Override
            public void run() {
                drawFrame();
            }
        };
        public SharedPreferences prefs;
        public SurfaceHolder holder;
        public boolean visible;
        public int width;
        public int height;
        public Bitmap background;
        /**
         * Holds the last-modified time of bg.png when background was decoded; a different time
         * forces a new decode.
         */
        public long backgroundStamp;
        public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final Paint notchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final Paint imagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            holder = surfaceHolder;
            // Registered here and unregistered in onDestroy, so a setting change triggers a redraw
            // only while this engine exists.
            prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
            prefs.registerOnSharedPreferenceChangeListener(this);
            borderPaint.setStyle(Paint.Style.STROKE);
            notchPaint.setStyle(Paint.Style.FILL);
            notchPaint.setColor(Color.BLACK);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            visible = false;
            handler.removeCallbacks(drawRunner);
            prefs.unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder surfaceHolder) {
            super.onSurfaceCreated(surfaceHolder);
            holder = surfaceHolder;
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int w, int h) {
            super.onSurfaceChanged(surfaceHolder, format, w, h);
            holder = surfaceHolder;
            width = w;
            height = h;
            // width and height stay 0 until this call, so this is the first frame that draws
            // anything.
            drawFrame();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
            super.onSurfaceDestroyed(surfaceHolder);
            visible = false;
            handler.removeCallbacks(drawRunner);
        }

        @Override
        public void onVisibilityChanged(boolean isVisible) {
            super.onVisibilityChanged(isVisible);
            visible = isVisible;
            if (isVisible) {
                drawFrame();
            } else {
                // Only the pending frame is cancelled; visible is now false, so nothing
                // reschedules until the wallpaper is shown again.
                handler.removeCallbacks(drawRunner);
            }
        }

        /** A changed setting is drawn at once instead of waiting for the next frame. */
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if (visible) {
                drawFrame();
            }
        }

        /** Draws one frame and, while visible, schedules the next one. */
        public void drawFrame() {
            // Cancelling first keeps a single loop: a call from onSharedPreferenceChanged or
            // onVisibilityChanged replaces the pending frame instead of starting a second chain.
            handler.removeCallbacks(drawRunner);
            // Returning here schedules nothing; onSurfaceChanged starts the loop once a size is
            // known.
            if (holder == null || width == 0 || height == 0) {
                return;
            }
            Canvas canvas = null;
            try {
                canvas = holder.lockCanvas();
                if (canvas != null) {
                    draw(canvas);
                }
            } finally {
                // The canvas is posted in finally, so an exception in draw still releases the
                // surface lock.
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
            if (visible) {
                handler.postDelayed(drawRunner, FRAME_DELAY_MS);
            }
        }

        public void draw(Canvas canvas) {
            KeyguardManager keyguard = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            // A locked keyguard selects the lock-screen keys for image visibility, desaturation
            // and border size below.
            boolean locked = keyguard != null && keyguard.isKeyguardLocked();

            // Background: black, then the picked image with its visibility and saturation
            canvas.drawColor(Color.BLACK);
            Bitmap image = prefs.getBoolean("enableimage", false) ? loadBackground() : null;
            if (image != null) {
                int visibility = prefs.getInt(locked ? "imagevisibilitylocked" : "imagevisibilityunlocked", 100);
                int desaturation = prefs.getInt(locked ? "imagedesaturationlocked" : "imagedesaturationunlocked", 0);
                ColorMatrix matrix = new ColorMatrix();
                // A desaturation of 30 gives saturation 0.7, and 100 gives a grey image.
                matrix.setSaturation(1f - desaturation / 100f);
                imagePaint.setColorFilter(new ColorMatrixColorFilter(matrix));
                // Converts a percentage to alpha with integer division: visibility 50 gives 127,
                // and 100 gives 255.
                imagePaint.setAlpha(visibility * 255 / 100);
                canvas.drawBitmap(image, null, new Rect(0, 0, width, height), imagePaint);
            }

            // Colour cycle: the hue turns cyclespeed * 3.6 degrees a second
            int speed = prefs.getInt("cyclespeed", 10);
            // Long arithmetic truncates before the float conversion, so the hue moves in whole
            // degrees. At the default speed of 10, 1000 ms gives 1000*10*36/10000 = 36 degrees.
            float hue = (SystemClock.uptimeMillis() * speed * 36 / 10000) % 360;
            borderPaint.setColor(Color.HSVToColor(new float[]{hue, 1f, 1f}));

            // Border along the screen edge with the top and bottom corner radii
            float border = prefs.getInt(locked ? "bordersizelockscreen" : "bordersize", 20);
            float top = prefs.getInt("radiustop", 0);
            float bottom = prefs.getInt("radiusbottom", 0);
            borderPaint.setStrokeWidth(border);
            Path edge = new Path();
            // The rectangle is inset by half the stroke because a stroke is centred on its path: a
            // border of 20 puts the path 10 pixels in, so the line covers pixels 0 to 20. The
            // radii array gives the top radius to top-left and top-right, and the bottom radius to
            // bottom-right and bottom-left.
            edge.addRoundRect(new RectF(border / 2, border / 2, width - border / 2, height - border / 2),
                    new float[]{top, top, top, top, bottom, bottom, bottom, bottom}, Path.Direction.CW);
            canvas.drawPath(edge, borderPaint);

            // Notch: cut out at the top centre, with the border running around it
            if (prefs.getBoolean("enablenotch", false)) {
                Path notch = notchPath(border);
                // Filling black first hides the border and background under the notch; stroking
                // the same path then draws the border around it.
                canvas.drawPath(notch, notchPaint);
                canvas.drawPath(notch, borderPaint);
            }
        }

        /**
         * The notch outline: flares into the top edge with radius notchradiustop, has bottom
         * corners of radius notchradiusbottom, which notchfullnessbottom (0-100) bends from a
         * straight cut to a full curve. Starts above the screen so its top side is not drawn.
         */
        public Path notchPath(float border) {
            float halfWidth = prefs.getInt("notchwidth", 0) / 2f;
            float notchHeight = prefs.getInt("notchheight", 0);
            float radiusTop = Math.min(prefs.getInt("notchradiustop", 0), notchHeight);
            // Clamping keeps the curves inside the notch. For example, width 200, height 60,
            // radiustop 20 and radiusbottom 50 give halfWidth 100, radiusTop 20 and radiusBottom
            // min(50, 100, 40) = 40.
            float radiusBottom = Math.min(prefs.getInt("notchradiusbottom", 0), Math.min(halfWidth, notchHeight - radiusTop));
            float fullness = prefs.getInt("notchfullnessbottom", 0) / 100f;
            float left = width / 2f - halfWidth;
            float right = width / 2f + halfWidth;
            // Control point between the chord middle (fullness 0) and the corner (fullness 100)
            float pull = radiusBottom / 2f + radiusBottom / 2f * fullness;

            // With radiusBottom 40, pull runs from 20 to 40. At 20 the control point (left+20,
            // height-20) is the chord's middle, so the corner is a straight cut; at 40 it is the
            // corner (left, height), which gives a full curve.
            Path path = new Path();
            // Starting at -border puts the closing top side above the screen, so the stroke along
            // it, half the border wide on each side, stays out of view.
            path.moveTo(left - radiusTop, -border);
            path.lineTo(left - radiusTop, 0);
            path.quadTo(left, 0, left, radiusTop);
            path.lineTo(left, notchHeight - radiusBottom);
            path.quadTo(left + radiusBottom - pull, notchHeight - radiusBottom + pull, left + radiusBottom, notchHeight);
            path.lineTo(right - radiusBottom, notchHeight);
            path.quadTo(right - radiusBottom + pull, notchHeight - radiusBottom + pull, right, notchHeight - radiusBottom);
            path.lineTo(right, radiusTop);
            path.quadTo(right, 0, right + radiusTop, 0);
            path.lineTo(right + radiusTop, -border);
            path.close();
            return path;
        }

        /** Decodes files/bg.png again only when the file has changed since the last decode. */
        public Bitmap loadBackground() {
            File file = new File(getFilesDir() + File.separator + "bg.png");
            // A deleted file also drops the cached bitmap, so a later copy is decoded fresh.
            if (!file.exists()) {
                background = null;
                return null;
            }
            // decodeStream can return null for unreadable data; background then stays null and the
            // next frame tries again.
            if (background == null || backgroundStamp != file.lastModified()) {
                try (InputStream in = new FileInputStream(file)) {
                    background = BitmapFactory.decodeStream(in);
                    backgroundStamp = file.lastModified();
                } catch (IOException e) {
                    Log.e("BorderlightWallpaper", "Cannot read " + file, e);
                    background = null;
                }
            }
            return background;
        }
    }
}
