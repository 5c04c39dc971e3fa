package smart.borderlight.magicaledge.livewallpaper.apps2020;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;

import app.theme.ImageCopier;

/**
 * Screen with four seek bars stored in preferences and a button that picks a background image.
 */
public class ImageSettingsActivity extends Activity {
    public SharedPreferences prefs;

    /**
     * Its is going to get called when activity is created so we use it to initialize stuff and
     * set layout instead of constructor
     * @param savedInstanceState different state of activity
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_settings);
        // Uses a preferences file named after the package, separate from the
        // "EdgeLightingPrefrences" file the receiver opens.
        prefs = getSharedPreferences("smart.borderlight.magicaledge.livewallpaper.apps2020", MODE_PRIVATE);

        bindSeekBar(R.id.seekBarVisibilityLocked, "imagevisibilitylocked");
        bindSeekBar(R.id.seekBarVisibilityUnlocked, "imagevisibilityunlocked");
        bindSeekBar(R.id.seekBarDesaturationLocked, "imagedesaturationlocked");
        bindSeekBar(R.id.seekBarDesaturationUnlocked, "imagedesaturationunlocked");

        TextView setBgButton = findViewById(R.id.setBgImage);
        setBgButton.setOnClickListener(new ImagePickerClickListener());

        // Lets the window extend past the screen decorations so the layout can draw under the
        // system bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        closeButton = findViewById(R.id.closeNotchSettings);
        // Scales a 90 px size laid out for a 1080x1920 screen. On a 720x1280 screen this gives
        // 60x60. Multiplying before dividing keeps integer division from truncating 720/1080 to 0.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                90 * getResources().getDisplayMetrics().widthPixels / 1080,
                90 * getResources().getDisplayMetrics().heightPixels / 1920);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        closeButton.setLayoutParams(layoutParams);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public ImageView closeButton;

    /**
     * Binding seekbar to change value
     * Loads the stored value for the key and saves every change back to preferences
     * @param id , resource id for seekbar
     * @param key, preference key holding the seekbar value
     */
    public final void bindSeekBar(int id, final String key) {
        // The stored value is set before the listener is attached, so loading it does not write it
        // back. A missing key starts the bar at 0.
        SeekBar seekBar = findViewById(id);
        // get stored value from preferences and sets it to seekbar
        seekBar.setProgress(prefs.getInt(key, 0));
        // and set listener to get the changed value using progress
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Saves on every change, including each step of a drag. apply() writes asynchronously.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // and put that value to preferences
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

    /**
     * Opens a chooser to pick a background image
     */
    public class ImagePickerClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            // Image types
            intent.setType("image/*");
            // pick the Image source
            intent.setAction(Intent.ACTION_GET_CONTENT);
            // Request code 1 must match the check in onActivityResult.
            startActivityForResult(Intent.createChooser(intent, "Select image"), 1);
        }
    }

    /**
     * Called after user picks the image
     * Saves the picked image and enables it in preferences
     * @param req, request code associated with launch of activity
     *           in our example, it is 1
     * @param res result code of the picker activity
     * @param data, result intent holding the image URI
     */
    @Override
    public void onActivityResult(int req, int res, Intent data) {
        // Ignores cancelled picks and other request codes. The "enableimage" flag is set only
        // after the save returns without an IOException.
        if (req == 1 && res == RESULT_OK && data != null)
            try {
                new ImageCopier().copyImage(data.getData(), this);
                prefs.edit().putBoolean("enableimage", true).apply();
            } catch (IOException e) {
                e.printStackTrace();
            }
    }
}
