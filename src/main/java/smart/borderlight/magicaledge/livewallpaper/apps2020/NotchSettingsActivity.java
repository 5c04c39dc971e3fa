/*
 * Shows five seek bars for the notch width, height, top radius, bottom radius and bottom fullness,
 * plus a close button that finishes the screen. Each bar's position comes from the private
 * preferences named after the package, and every move is written back under the same key. The
 * border wallpaper test reads those same keys. onCreate must open prefs before any bindSeekBar
 * call, because bindSeekBar reads and writes through it.
 */
package smart.borderlight.magicaledge.livewallpaper.apps2020;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

/**
 * Screen with the five notch seek bars stored in the package-named preferences, and a close
 * button.
 */
public class NotchSettingsActivity extends Activity {
    public SharedPreferences prefs;
    public ImageView closeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notch_settings);
        // This must come before the bindSeekBar calls below, or their prefs reads would hit a null
        // field.
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);

        bindSeekBar(R.id.seekBarNotchWidth, "notchwidth");
        bindSeekBar(R.id.seekBarNotchHeight, "notchheight");
        bindSeekBar(R.id.seekBarNotchRadiusTop, "notchradiustop");
        bindSeekBar(R.id.seekBarNotchRadiusBottom, "notchradiusbottom");
        bindSeekBar(R.id.seekBarNotchFullnessBottom, "notchfullnessbottom");

        closeButton = findViewById(R.id.closeNotchSettings);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Loads the stored value for the key, then saves every change back to preferences.
     */
    public final void bindSeekBar(int id, final String key) {
        SeekBar seekBar = findViewById(id);
        // A key that was never saved gives 0, and SeekBar clamps a stored value above its max. The
        // position is set before the listener is attached, so loading it does not trigger a
        // write-back.
        seekBar.setProgress(prefs.getInt(key, 0));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every change is saved, including ones not made by the user. apply updates the
                // in-memory preferences at once and writes to disk later.
                prefs.edit().putInt(key, progress).apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
