/*
 * Robolectric tests of how EdgeLightingView turns the EdgeLightingPrefrences settings into
 * animator timing, galaxy gradient colours and the flashing stroke colour and width. Each test
 * commits preferences, then builds a fresh view so the new values are read. Preferences carry over
 * between the steps inside one test. The helpers pass a no-op animator listener and either a given
 * animator or a fresh 0-to-1 one.
 */
package app.theme;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EdgeLightingViewTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs =
            context.getSharedPreferences("EdgeLightingPrefrences", Context.MODE_PRIVATE);

    /**
     * demo selects the minute-long run instead of the duration setting.
     */
    private EdgeLightingView view(boolean demo, ValueAnimator animator) {
        return new EdgeLightingView(context, new AnimatorListenerAdapter() { }, animator, demo);
    }

    private EdgeLightingView view(boolean demo) {
        return view(demo, ValueAnimator.ofFloat(0f, 1f));
    }

    @Test
    public void speedAndDurationSetTheCycle() {
        prefs.edit().putInt("key_current_edge_lighting_type", 1).putInt("key_current_edge_speed", 500)
                .putInt("key_current_edge_duration", 3000).commit();
        // galaxy cycle is 2000 - speed, repeated to fill the duration
        EdgeLightingView galaxy = view(false);
        // Worked numbers: speed 500 gives a cycle of 2000 - 500 = 1500 ms, and a duration of 3000
        // / 1500 gives 2 repeats.
        assertEquals(1500, galaxy.animator.getDuration());
        assertEquals(2, galaxy.animator.getRepeatCount());
        // a demo fills a minute
        assertEquals(40, view(true).animator.getRepeatCount());

        // flashing cycle is |1000 - speed|, and runs at least once
        prefs.edit().putInt("key_current_edge_lighting_type", 2).putInt("key_current_edge_speed", 1600)
                .putInt("key_current_edge_duration", 100).commit();
        EdgeLightingView flashing = view(false);
        // |1000 - 1600| = 600 ms. A duration of 100 / 600 rounds down to 0, so the minimum of one
        // repeat applies.
        assertEquals(600, flashing.animator.getDuration());
        assertEquals(1, flashing.animator.getRepeatCount());

        // speed 0 leaves the animator's own timing
        prefs.edit().putInt("key_current_edge_speed", 0).commit();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(777);
        // The returned view is discarded; only the animator passed in is checked.
        view(false, animator);
        assertEquals(777, animator.getDuration());
        assertEquals(0, animator.getRepeatCount());
    }

    @Test
    public void galaxyGradientColours() {
        prefs.edit().putInt("key_current_edge_lighting_type", 1).putBoolean("key_edge_mix_color", true)
                .putInt("key_current_edge_color", 0xFF112233).putInt("key_current_edge_color_2", 0xFF445566)
                .putInt("key_current_edge_alpha_color", 100).commit();
        EdgeLightingView v = view(false);
        // Calling onAnimationUpdate directly fills gradientColors without running the animator.
        v.onAnimationUpdate(v.animator);
        // Alpha 100 is 0x64, and it replaces the FF alpha of both colours. The third band carries
        // alpha 0xA0 (160) and the second colour.
        assertArrayEquals(new int[]{0x64112233, 0x64112233, 0xA0445566, 0x64112233}, v.gradientColors);

        // without mix the third band is black at alpha 130
        prefs.edit().putBoolean("key_edge_mix_color", false).commit();
        v = view(false);
        v.onAnimationUpdate(v.animator);
        // 0x82 is 130, with black RGB.
        assertEquals(0x82000000, v.gradientColors[2]);

        // an alpha outside 0-255 falls back to the default colours
        prefs.edit().putInt("key_current_edge_alpha_color", 300).commit();
        v = view(false);
        v.onAnimationUpdate(v.animator);
        // 300 is above 255.
        assertArrayEquals(v.defaultColors, v.gradientColors);
    }

    @Test
    public void flashingStrokeColour() {
        prefs.edit().putInt("key_current_edge_lighting_type", 2).putInt("key_current_edge_color", 0xFFC80000)
                .putInt("key_current_edge_alpha_color", 128).putInt("key_current_edge_thick", 12).commit();
        // half way the colour is half way to black75 (#BF000000)
        EdgeLightingView v = view(false);
        // setCurrentFraction pushes one update at the halfway point, with no time passing.
        v.animator.setCurrentFraction(0.5f);
        // Worked numbers: red 0xC8 = 200 halfway to 0 gives 100 = 0x64, and the alpha is the 128
        // setting, 0x80. Thickness 12 becomes the stroke width.
        assertEquals(0x80640000, shadowOf(v.background).getStrokeColor());
        assertEquals(12, shadowOf(v.background).getStrokeWidth());

        // mix colour sweeps the hue up to 300 degrees
        prefs.edit().putBoolean("key_edge_mix_color", true).commit();
        v = view(false);
        v.animator.setCurrentFraction(0.5f);
        // Halfway through 0 to 300 degrees is hue 150, at full saturation and value, with alpha
        // 128.
        assertEquals(Color.HSVToColor(128, new float[]{150f, 1f, 1f}), shadowOf(v.background).getStrokeColor());

        // a bad alpha leaves the colour opaque
        prefs.edit().putInt("key_current_edge_alpha_color", -1).commit();
        v = view(false);
        v.animator.setCurrentFraction(0.5f);
        // -1 is outside 0 to 255, so the expected value comes from HSVToColor without an alpha,
        // which is opaque.
        assertEquals(Color.HSVToColor(new float[]{150f, 1f, 1f}), shadowOf(v.background).getStrokeColor());
    }
}
