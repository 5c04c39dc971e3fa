/*
 * Draws an animated glowing border around the whole screen. The constructor sizes the view to the
 * display and registers itself and the given listener on the supplied ValueAnimator. It then calls
 * applySettings, which loads colours, speed, radius and thickness from preferences for music or
 * edge mode, sets timing through updateAnimation and starts the animator. Each frame goes to
 * onAnimationUpdate. Lighting type 1 rebuilds a sliding gradient that onDraw strokes around a
 * rounded outline; other types recolour the stroke of the background drawable. The mode setters
 * only store flags, which are read on later calls.
 */
package app.theme;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import smart.borderlight.magicaledge.livewallpaper.apps2020.R;

@SuppressLint("ViewConstructor")
public class EdgeLightingView extends View implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Fallback gradient colours, used when ColorUtils rejects an alpha value; they pair index by
     * index with gradientPositions.
     */
    public int[] defaultColors;
    /**
     * Stop offsets for the four gradient colours: primary at 0 and 0.4, the secondary or dark band
     * at 0.8, and primary again at 1.0.
     */
    public float[] gradientPositions;
    public LinearGradient gradient;
    /**
     * Drawable whose stroke onAnimationUpdate recolours for lighting types other than 1; it is set
     * as this view's background on every frame.
     */
    public final GradientDrawable background;
    public ValueAnimator animator;
    public AnimatorListenerAdapter animatorListener;
    public Paint paint;
    public int[] gradientColors;
    /**
     * Corner radius in pixels once applySettings has scaled the stored preference by 6.
     */
    public float radius;
    public float strokeWidth;
    public boolean playMusic;
    public boolean testMusic;
    public boolean coming;
    /**
     * Stroke width of the background drawable, reread from preferences on every frame in the
     * non-gradient path.
     */
    public int edgeThickness;
    /**
     * A value of 1 selects the moving gradient drawn in onDraw; any other value uses the
     * background drawable's stroke.
     */
    public int lightingType;
    /**
     * The constructor sets this to false, so setIsCommingContact has to run before applySettings
     * for the contact colour key to be read.
     */
    public boolean contactColorMode=true;
    public int primaryColor;
    public int secondaryColor;
    public int alphaColor;
    public int speed;
    /**
     * Total run time in milliseconds that updateAnimation divides by one cycle length to get the
     * repeat count; music mode does not reload it.
     */
    public int duration;
    public Context context;
    public EdgeLightingPrefs settings;
    public boolean mixColors;
    public EdgeLightingView(Context context, AnimatorListenerAdapter listener, ValueAnimator anim, boolean resetPosition) {
        super(context, null);
        this.context = context;
        this.defaultColors = new int[]{Color.YELLOW, Color.GREEN, Color.BLUE, Color.WHITE};
        this.gradientPositions = new float[]{0.0f, 0.4f, 0.8f, 1.0f};
        this.playMusic = false;
        this.testMusic = false;
        this.coming = false;
        this.contactColorMode = false;
        this.animator = anim;
        this.animatorListener = listener;
        this.paint = new Paint();
        this.background = (GradientDrawable) getResources().getDrawable(R.drawable.background_border);
        this.settings = new EdgeLightingPrefs(context);
        // Sets the measured size to the whole display, because onDraw uses getMeasuredWidth and
        // getMeasuredHeight. getRealSize, available from API 17, includes system decoration areas.
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(size);
        } else {
            display.getSize(size);
        }
        setMeasuredDimension(size.x, size.y);
        // Both listeners are registered before applySettings, because applySettings starts the
        // animator.
        this.animator.addUpdateListener(this);
        this.animator.addListener(this.animatorListener);
        this.paint.setColor(Color.BLACK);
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        applySettings(resetPosition);
    }

    /**
     * Scratch HSV triple, replaced by a new array on each frame in the mixed-colour, non-gradient
     * path.
     */
    public static float hsvBuffer[];


    /**
     * Reloads all drawing state from preferences and starts the animator. Music mode (testMusic or
     * playMusic) reads music keys, partly from the EdgeLightingPrefrences file directly and partly
     * through settings.prefs. Edge mode reads edge keys plus a duration. Types other than 1 get a
     * stroke width of 1.
     */
    public final void applySettings(boolean resetPosition) {
        float thick;
        setVisibility(VISIBLE);
        if (testMusic || playMusic) {
            primaryColor = context.getSharedPreferences("EdgeLightingPrefrences", Context.MODE_PRIVATE).getInt("key_current_music_color", Color.BLUE);
            secondaryColor = context.getSharedPreferences("EdgeLightingPrefrences", Context.MODE_PRIVATE).getInt("key_current_music_color_2", Color.BLUE);
            alphaColor = settings.prefs.getInt("key_current_music_opacity", 255);
            speed = settings.prefs.getInt("key_current_music_speed", 300);
            mixColors = settings.prefs.getBoolean("key_edge_mix_color", true);
            radius = settings.prefs.getInt("key_current_music_round_radius", 10);
            lightingType = settings.prefs.getInt("key_current_music_type", 2);
            if (lightingType == 1) {
                thick = settings.prefs.getInt("key_current_music_thick", 20);
            } else {
                thick = 1.0f;
            }
        } else {
            if (contactColorMode) {
                primaryColor = settings.prefs.getInt("key_current_edge_contact_color", Color.BLUE);
            } else {
                primaryColor = settings.prefs.getInt("key_current_edge_color", Color.RED);
            }
            secondaryColor = settings.prefs.getInt("key_current_edge_color_2", Color.BLUE);
            alphaColor = settings.prefs.getInt("key_current_edge_alpha_color", 200);
            speed = context.getSharedPreferences("EdgeLightingPrefrences", Context.MODE_PRIVATE).getInt("key_current_edge_speed", 500);
            duration = settings.prefs.getInt("key_current_edge_duration", 3000);
            mixColors = settings.isEdgeMixColor();
            radius = settings.prefs.getInt("key_edge_radius_round", 10);
            lightingType = settings.prefs.getInt("key_current_edge_lighting_type", 1);
            if (lightingType == 1) {
                thick = this.settings.getEdgeThickness();
            } else {
                thick = 1.0f;
            }
        }

        strokeWidth = thick;
        // Example: a stored radius of 10 becomes 60 pixels, and onDraw divides that by 1.5 to get
        // 40 ring steps.
        radius = radius * 6;

        // A reset forces a 60000 ms run. Otherwise the duration from preferences is used, or in
        // music mode the one already held.
        if (resetPosition) {
            setTime(60000);
        } else {
            updateAnimation();
        }
        animator.start();
    }

    /**
     * Changes the cycle length; updateAnimation then recomputes the animator's duration and repeat
     * count.
     */
    public void setSpeed(int speed) {
        this.speed = speed;
        updateAnimation();
    }

    public void setTime(int time) {
        this.duration = time;
        updateAnimation();
    }

    /**
     * Stores the alpha for the next frame's colours and asks for a redraw. The gradient itself is
     * rebuilt only on the next animator update.
     */
    public void setAlphaColor(int alpha) {
        this.alphaColor = alpha;
        invalidate();
    }


    @SuppressLint("NewApi")
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {

        if (lightingType == 1) {
            int w = getWidth();
            int h = getHeight();

            // The animated value is cast to Float, so the animator must produce floats. It is then
            // cut to three decimals: for example, 0.12345 becomes 123 and then 0.123.
            float value = (Float) valueAnimator.getAnimatedValue() * 1000;
            int intValue = (int) value;

            float fValue = intValue / 1000f;
            // Moving both gradient ends by the same fraction of width and height slides the colour
            // bands diagonally. At 0.5 on a 1080 by 1920 view the gradient runs from (540, 960) to
            // (1620, 2880).
            float x = w * fValue;
            float y = h * fValue;

            if (mixColors) {
                int[] iArr;
                try {
                    // setAlphaComponent throws IllegalArgumentException for an alpha outside 0 to
                    // 255; in that case the default colours are used.
                    iArr = new int[]{ColorUtils.setAlphaComponent(this.primaryColor, this.alphaColor), ColorUtils.setAlphaComponent(this.primaryColor, this.alphaColor), ColorUtils.setAlphaComponent(this.secondaryColor, 160), ColorUtils.setAlphaComponent(this.primaryColor, this.alphaColor)};

                } catch (IllegalArgumentException e) {
                    iArr = defaultColors;
                }
                this.gradientColors = iArr;
            } else {
                int[] iArr;
                Log.i("onDraw", "onDraw: onAnimationUpdate  " + alphaColor);
                try {

                    // Same layout as the mixed case, but with a semi-transparent black band in
                    // place of the secondary colour.
                    iArr = new int[]{ColorUtils.setAlphaComponent(this.primaryColor, this.alphaColor), ColorUtils.setAlphaComponent(this.primaryColor, this.alphaColor), ColorUtils.setAlphaComponent(Color.BLACK, 130), ColorUtils.setAlphaComponent(this.primaryColor, this.alphaColor)};
                } catch (IllegalArgumentException e2) {
                    iArr = defaultColors;
                }

                this.gradientColors = iArr;
            }
            // REPEAT tiling makes the bands continue across the whole view beyond the gradient's
            // endpoints.
            gradient = new LinearGradient(x, y, w + x, h + y, this.gradientColors, this.gradientPositions, Shader.TileMode.REPEAT);
        } else {
            edgeThickness = (!testMusic && !playMusic) ?
                    settings.getEdgeThickness() :
                    settings.prefs.getInt("key_current_music_thick", 20);

            int primaryColor;
            if (mixColors) {
                hsvBuffer = new float[3];
                // Hue sweeps from 0 to 300 degrees with the animated fraction, from red toward
                // magenta, at full saturation and value; for example, fraction 0.4 gives hue 120,
                // green.
                hsvBuffer[0] = valueAnimator.getAnimatedFraction() * 300;
                hsvBuffer[1] = 1.0f;
                hsvBuffer[2] = 1.0f;
                primaryColor = Color.HSVToColor(hsvBuffer);
            } else {
                // Obtener el color base
                int i = this.primaryColor;
                int color2 = ContextCompat.getColor(context, R.color.black75);
                float animatedFraction = valueAnimator.getAnimatedFraction();
                // Linear blend from the stored colour toward black75. At fraction 0.25, each
                // channel is 0.75 of the stored value plus 0.25 of black75's. Color.rgb yields an
                // opaque colour, and the alpha is applied next.
                primaryColor = Color.rgb(
                        (int) ((Color.red(i) * (1 - animatedFraction)) + (Color.red(color2) * animatedFraction)),
                        (int) ((Color.green(i) * (1 - animatedFraction)) + (Color.green(color2) * animatedFraction)),
                        (int) ((Color.blue(i) * (1 - animatedFraction)) + (Color.blue(color2) * animatedFraction))
                );
            }

            try {
                primaryColor = ColorUtils.setAlphaComponent(primaryColor, alphaColor);
            } catch (IllegalArgumentException e) {
                // an out-of-range alpha leaves the color as it is
            }
            // The drawable is assigned as the background again on each frame so that the new
            // stroke shows.
            background.setStroke(edgeThickness, primaryColor);
            background.setShape(GradientDrawable.RECTANGLE);
            setBackground(background);
        }

        invalidate();
    }

    public final void updateAnimation() {
        Log.i("onDraw", "onDraw: qqbb" + duration);

        // One cycle lasts |2000 - speed| ms for type 1 and |1000 - speed| ms otherwise. For
        // example, type 1 at speed 500 gives 1500 ms, and a 3000 ms duration then gives 2 repeats.
        int anim = Math.abs(lightingType == 1 ? (2000 - speed) : (1000 - speed));
        Log.i("onDraw", "onDraw: absss" + anim);

        // Returns with the animator's earlier timing untouched when speed, cycle length or stroke
        // width is zero; this also keeps the next division from dividing by zero.
        if (speed == 0 || anim == 0 || strokeWidth == 0) return;

        // At least one repeat: duration 1000 over a 1500 ms cycle gives 0, which is raised to 1.
        int count = Math.max(1, duration / anim);

        animator.setDuration(anim);
        // The animation loops while music plays or a call is coming. A music test repeats 5 times.
        animator.setRepeatCount(playMusic || coming ? ValueAnimator.INFINITE : (testMusic ? 5 : count));
        Log.i("onDraw", "onDraw: bb" + (playMusic || coming ? ValueAnimator.INFINITE : (testMusic ? 5 : count)));

        invalidate();

    }

    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void onDetachedFromWindow() {
        // If the animator is running, cancelling it also ends it, so the constructor's listener
        // gets its end callback. The view stays hidden until applySettings shows it again.
        if (animator != null) {
            animator.cancel();
            setVisibility(GONE);
        }
        super.onDetachedFromWindow();
    }

    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.i("onDraw", "onDraw: edge");
        if (lightingType == 1) {
            // The gradient outline is drawn at 1.5 times the stroke width with the sliding shader.
            // The shader is cleared afterwards, so the rings below use the plain black paint.
            paint.setStrokeWidth(strokeWidth * 1.5f);
            paint.setShader(gradient);
        }
        RectF effect = new RectF();
        effect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        canvas.drawRoundRect(effect, radius, radius, paint);
        if (lightingType == 1) {
            paint.setStrokeWidth(strokeWidth);
            paint.setShader(null);
        }

        // Rings start at the view bounds and grow outward by half the stroke width per step, drawn
        // in black around the rounded corners; whatever falls outside the view is clipped. For
        // example, radius 60 with stroke 20 gives 39 rings, offset 10, 20, and so on up to 390
        // pixels.
        float halfThick = strokeWidth / 2f;
        int size = (int) (radius / 1.5f);
        for (int i = 1; i < size; i++) {
            float halfThick2 = -halfThick * i;
            float halfThick3 = halfThick * i;
            effect.set(halfThick2, halfThick2, getMeasuredWidth() + halfThick3, getMeasuredHeight() + halfThick3);
            canvas.drawRoundRect(effect, radius, radius, paint);
        }
    }

    /**
     * Read only when applySettings runs in edge mode.
     */
    public void setIsCommingContact(boolean contact) {
        contactColorMode = contact;
    }

    /**
     * Read by updateAnimation, where true keeps the animation looping until it is cancelled.
     */
    public void setIsComming(boolean isComming) {
        coming = isComming;
    }

    /**
     * Switches applySettings, and each frame's thickness lookup, to the music preference keys.
     */
    public void setTestMusic(boolean testMusic) {
        this.testMusic = testMusic;

    }

    /**
     * Uses music preferences like test mode, but updateAnimation makes the animation loop without
     * end.
     */
    public void setPlayMusic(boolean playMusic) {
        this.playMusic = playMusic;

    }
}
