/*
 * Settings screen for the edge lighting. It loads stored values from EdgeLightingPrefs into a
 * radio group, two switches, two colour cards and five seek bars. It then saves each change and
 * starts GalaxyLightingService with ACTION_CHANGE_EDGE_TYPE or ACTION_CHANGE_EDGE_TOOLS so the
 * service can reread them. The seek bars share one listener that keeps the last progress and saves
 * it on release, but only while the notification switch is on. The header shows how many
 * package_list rows have STATUS 0 and is refreshed by the result of request 563. The listeners and
 * notifyEdgeToolsChanged depend on context fields that onCreate sets.
 */
package smart.borderlight.magicaledge.livewallpaper.apps2020;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.cardview.widget.CardView;

import app.theme.EdgeLightingPrefs;
import app.theme.PackageDatabaseHelper;

import yuku.ambilwarna.AmbilWarnaDialog;

import androidx.core.content.ContextCompat;

import androidx.core.app.NotificationManagerCompat;

import x2.d_2;
import x2.e_2;

public class LightingActivity extends Activity {
    public RadioGroup edgeTypeRadioGroup;
    public RadioButton galaxyRadio, flashingRadio;
    public TextView selectedAppsText;
    public ImageView backgroundImage, notificationPreview;
    public LinearLayout colorLayout2, notificationLayout;
    public CardView mixColorCard, singleColorCard;
    /**
     * Found by the same id as edgeTypeRadioGroup, so both fields refer to one view.
     */
    public RadioGroup edgeTypeRadioGroupCopy;
    public SeekBar durationSeekBar, opacitySeekBar, thicknessSeekBar, speedSeekBar, radiusSeekBar;
    public EdgeLightingPrefs edgePrefs;
    /**
     * Both appContext and selfActivity are set to this in onCreate; the anonymous listeners and
     * notifyEdgeToolsChanged reach the activity through them.
     */
    public Context appContext;
    public LightingActivity selfActivity;
    public ToggleButton notificationSwitch, mixSwitch;
    /**
     * The opacity seek bar runs from 0 to maxOpacity - minOpacity (235) and holds an offset. A
     * stored alpha of 200 shows as progress 180, and on release progress p is saved as 20 + p, so
     * this screen never stores an alpha below 20.
     */
    public int maxOpacity = 255;
    public int minOpacity = 20;

    public SeekBar.OnSeekBarChangeListener seekBarListener;
    /**
     * Request 501 is acted on only while this is true; it starts false.
     */
    public boolean awaitingNotificationAccess = false;

    /**
     * Adds a banner view to the given container with the ad unit from resources. It sizes the
     * banner to the screen width in density-independent pixels and starts a load with the built
     * request.
     */
    public final void loadAdBanner(FrameLayout container) {

        x2.g_2 adView = new x2.g_2(this);
        adView.setAdUnitId(getResources().getString(R.string.adaptive_banner));
        container.addView(adView);
        d_2.a_2 builder = new d_2.a_2();
        builder.a.d.add("TEST_DEVICE_ID_PLACEHOLDER");
        d_2 adRequest = builder.a();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Pixels divided by density give dp, and the cast truncates: a 1080 px wide screen at
        // density 2.625 gives 411.
        int adWidth = (int) (widthPixels / density);
        adView.setAdSize(e_2.a(this, adWidth));


        // Start loading the ad.
        adView.a(adRequest);
    }


    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lighting);

        // Each of the two containers gets its own banner.
        loadAdBanner(findViewById(R.id.adview_container_adbanner));
        loadAdBanner(findViewById(R.id.adview_container_adbanner2));

        appContext = this;
        selfActivity = this;
        edgePrefs = new EdgeLightingPrefs(this);
        PackageDatabaseHelper dbHelper = new PackageDatabaseHelper(this);
        edgeTypeRadioGroup = findViewById(R.id.rg);
        galaxyRadio = findViewById(R.id.rb_galaxy);
        flashingRadio = findViewById(R.id.rb_flashing);
        selectedAppsText = findViewById(R.id.selectedAppsCount);
        backgroundImage = findViewById(R.id.bck);
        // Counts package_list rows whose STATUS is 0. An empty result fails moveToFirst and leaves
        // the count at 0, so the header reads "(0 apps selected)"; five matching rows give "(5
        // apps selected)".
        int i = 0;
        Cursor cursor = dbHelper.getReadableDatabase().query("package_list",
                new String[]{"ID"}, "STATUS=?",
                new String[]{String.valueOf(0)}, null, null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                i = cursor.getCount();
                cursor.close();
            } else {
                cursor.close();
                cursor.close();
            }
        } catch (IllegalStateException e) {
            cursor.close();
        } finally {
            cursor.close();
        }
        dbHelper.close();
        selectedAppsText.setText("(" + i + " apps selected)");
        durationSeekBar = findViewById(R.id.seekBarDuration);
        opacitySeekBar = findViewById(R.id.seekBarLightingOpecity);
        radiusSeekBar = findViewById(R.id.seekBarLightingRadious);
        // Radius ranges from 0 to 20.
        radiusSeekBar.setMax(20);
        speedSeekBar = findViewById(R.id.seekBarSpeed);
        thicknessSeekBar = findViewById(R.id.seekBarThickness);
        edgeTypeRadioGroupCopy = findViewById(R.id.rg);
        mixSwitch = findViewById(R.id.switchMixEnable);
        notificationSwitch = findViewById(R.id.switchEnableNotification);
        SharedPreferences switchPrefs = getSharedPreferences("enablen", MODE_PRIVATE);
        notificationSwitch.setChecked(switchPrefs.getBoolean("enablen", false));
        notificationLayout = findViewById(R.id.layout_notification);
        galaxyRadio = findViewById(R.id.rb_galaxy);
        flashingRadio = findViewById(R.id.rb_flashing);
        colorLayout2 = findViewById(R.id.layout_color2);
        mixColorCard = findViewById(R.id.img_MixColorLighting);
        singleColorCard = findViewById(R.id.img_singleColorLighting);
        notificationPreview = findViewById(R.id.show_notification);


        // Ranges are opacity 0 to 235, duration 0 to 10000 and speed 0 to 2000. SeekBar clamps a
        // stored value above a bar's max when it is set as progress.
        opacitySeekBar.setMax(maxOpacity - minOpacity);
        durationSeekBar.setMax(10000);
        speedSeekBar.setMax(2000);

        colorLayout2.setVisibility(View.GONE);
        // Defaults when nothing is stored: second colour blue, main colour red, duration 3000,
        // alpha 200 (progress 180), radius 10 and speed 500.
        mixColorCard.setCardBackgroundColor(edgePrefs.prefs.getInt("key_current_edge_color_2", Color.BLUE));
        singleColorCard.setCardBackgroundColor(edgePrefs.prefs.getInt("key_current_edge_color", Color.RED));
        durationSeekBar.setProgress(edgePrefs.prefs.getInt("key_current_edge_duration", 3000));
        opacitySeekBar.setProgress(edgePrefs.prefs.getInt("key_current_edge_alpha_color", 200) - minOpacity);
        radiusSeekBar.setProgress(edgePrefs.prefs.getInt("key_edge_radius_round", 10));
        speedSeekBar.setProgress(appContext.getSharedPreferences("EdgeLightingPrefrences", Context.MODE_PRIVATE).getInt("key_current_edge_speed", 500));
        thicknessSeekBar.setProgress(edgePrefs.getEdgeThickness());
        mixSwitch.setChecked(edgePrefs.isEdgeMixColor());
        getSharedPreferences("checkbox", MODE_PRIVATE).getBoolean("isLogin", false);
        notificationSwitch.setChecked(getSharedPreferences("enablen", MODE_PRIVATE).getBoolean("enablen", false));


        // Sizes the close image against a 1080 x 1920 reference, where it is 90 px each way, so a
        // 1440 x 2560 screen gives 120 x 120.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                90 * getResources().getDisplayMetrics().widthPixels / 1080,
                90 * getResources().getDisplayMetrics().heightPixels / 1920);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        backgroundImage.setLayoutParams(layoutParams);

        // Lighting type 1 is galaxy, 2 is flashing
        if (edgePrefs.prefs.getInt("key_current_edge_lighting_type", 1) == 1) {
            galaxyRadio.setChecked(true);
            colorLayout2.setVisibility(View.VISIBLE);
        } else {
            flashingRadio.setChecked(true);
        }
        // The second colour row stays visible only when the type is galaxy and mix colour is on.
        // This check hides it whenever mix is off, even after the galaxy branch above has shown
        // it.
        if (!edgePrefs.isEdgeMixColor()) {
            colorLayout2.setVisibility(View.GONE);
        } else {
            if (galaxyRadio.isChecked()) {
                colorLayout2.setVisibility(View.VISIBLE);
            }
        }

        // Tapping this image closes the screen, the same as the back button.
        backgroundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Saves the chosen lighting type and starts the service with ACTION_CHANGE_EDGE_TYPE.
        // Galaxy reveals the second colour row only when mix is on, and flashing always hides it.
        edgeTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Intent serviceIntent = new Intent(appContext, GalaxyLightingService.class);
                serviceIntent.setAction("ACTION_CHANGE_EDGE_TYPE");
                switch (checkedId) {
                    case R.id.rb_galaxy:
                        edgePrefs.editor.putInt("key_current_edge_lighting_type", 1);
                        edgePrefs.editor.apply();
                        if (mixSwitch.isChecked()) {
                            colorLayout2.setVisibility(View.VISIBLE);
                        }
                        ContextCompat.startForegroundService(appContext, serviceIntent);
                        break;
                    case R.id.rb_flashing:
                        if (colorLayout2.getVisibility() == View.VISIBLE) {
                            colorLayout2.setVisibility(View.GONE);
                        }
                        edgePrefs.editor.putInt("key_current_edge_lighting_type", 2);
                        edgePrefs.editor.apply();
                        // On API 26 and above both branches start a foreground service; below
                        // that, ContextCompat falls back to startService.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            appContext.startForegroundService(serviceIntent);
                        } else {
                            ContextCompat.startForegroundService(appContext, serviceIntent);
                        }
                        break;
                }
            }
        });
        // Persists key_edge_mix_color, shows the second colour row only when mix is on and galaxy
        // is selected, and then tells the service to reload its tools.
        mixSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                edgePrefs.editor.putBoolean("key_edge_mix_color", isChecked);
                edgePrefs.editor.apply();
                if (isChecked && galaxyRadio.isChecked()) {
                    colorLayout2.setVisibility(View.VISIBLE);
                } else {
                    colorLayout2.setVisibility(View.GONE);
                }
                notifyEdgeToolsChanged(selfActivity);
            }
        });

        // Stores the switch state under "enablen" with commit, which writes synchronously. This
        // listener is attached after the two setChecked calls above, so restoring the state at
        // start does not write it again. The setChecked calls in onActivityResult do fire it.
        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton v, final boolean isChecked) {


                SharedPreferences prefs = getSharedPreferences("enablen", MODE_PRIVATE);
                SharedPreferences.Editor edit = prefs.edit();
                edit.putBoolean("enablen", isChecked);
                edit.commit();

                switch (v.getId()) {
                    case R.id.switchEnableNotification:
                        if (v.getId() == R.id.switchEnableNotification) {
                            Log.i("onCheckedChanged", "onCheckedChanged: " + "aaaaaa");
                        }

                }
            }
        });
        notificationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        singleColorCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker always opens on opaque blue rather than on the card's current colour.
                int defaultColor = 0xFF0000FF;
                AmbilWarnaDialog colorPickerDialog = new AmbilWarnaDialog(selfActivity, defaultColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {

                    }

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        // The card, the preference and the service are updated only when a colour
                        // is chosen. onCancel does nothing.
                        singleColorCard.setCardBackgroundColor(color);
                        edgePrefs.editor.putInt("key_current_edge_color", color);
                        edgePrefs.editor.apply();
                        notifyEdgeToolsChanged(selfActivity);
                    }


                });
                colorPickerDialog.show();
            }
        });
        // Follows the same picker flow as the main colour, but the chosen colour goes to
        // key_current_edge_color_2.
        mixColorCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int defaultColor = 0xFF0000FF;
                AmbilWarnaDialog colorPickerDialog = new AmbilWarnaDialog(selfActivity, defaultColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {

                    }

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        mixColorCard.setCardBackgroundColor(color);
                        edgePrefs.editor.putInt("key_current_edge_color_2", color);
                        edgePrefs.editor.apply();
                        notifyEdgeToolsChanged(selfActivity);
                    }


                });
                colorPickerDialog.show();
            }
        });
        // One listener serves all five bars. onProgressChanged records the latest progress in
        // progressValue. onStopTrackingTouch saves that value under the key picked by the bar's id
        // and starts the service with ACTION_CHANGE_EDGE_TOOLS. When the notification switch is
        // off, it only shows a toast.
        seekBarListener = new SeekBar.OnSeekBarChangeListener() {
            int progressValue = 0;

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.d("onStopTrackingTouch : ", "onStopTrackingTouch: " + progressValue);
                if (notificationSwitch.isChecked()) {
                    Intent intent = new Intent(appContext, GalaxyLightingService.class);
                    switch (seekBar.getId()) {
                        case R.id.seekBarLightingOpecity:
                            Log.d("seekBarLightingOpecit: ", "seekBarLightingOpecity: " + progressValue);
                            // Adds the offset back, so progress 180 is saved as alpha 200.
                            edgePrefs.editor.putInt("key_current_edge_alpha_color", minOpacity + progressValue);
                            edgePrefs.editor.apply();
                            intent.setAction("ACTION_CHANGE_EDGE_TOOLS");
                            ContextCompat.startForegroundService(appContext, intent);
                            break;
                        case R.id.seekBarLightingRadious:
                            edgePrefs.editor.putInt("key_edge_radius_round", progressValue);
                            edgePrefs.editor.apply();
                            intent.setAction("ACTION_CHANGE_EDGE_TOOLS");
                            ContextCompat.startForegroundService(appContext, intent);
                            break;
                        case R.id.seekBarDuration:
                            edgePrefs.editor.putInt("key_current_edge_duration", progressValue);
                            edgePrefs.editor.apply();
                            intent.setAction("ACTION_CHANGE_EDGE_TOOLS");
                            ContextCompat.startForegroundService(appContext, intent);
                            break;
                        case R.id.seekBarSpeed:
                            edgePrefs.editor.putInt("key_current_edge_speed", progressValue);
                            edgePrefs.editor.apply();
                            intent.setAction("ACTION_CHANGE_EDGE_TOOLS");
                            ContextCompat.startForegroundService(appContext, intent);
                            break;
                        case R.id.seekBarThickness:
                            intent.setAction("ACTION_CHANGE_EDGE_TOOLS");
                            ContextCompat.startForegroundService(appContext, intent);
                            edgePrefs.editor.putInt("key_current_edge_thick", progressValue);
                            edgePrefs.editor.apply();
                            break;
                    }
                } else {
                    Toast.makeText(appContext, "Enable Feature before ", Toast.LENGTH_LONG).show();

                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressValue = progress;
                if (notificationSwitch.isChecked()) {
                    progressValue = progress;
                } else {
                    // While the switch is off, this toast appears for each reported change during
                    // a drag, and nothing is saved on release.
                    Toast.makeText(appContext, "Enable Feature before ", Toast.LENGTH_LONG).show();
                }
            }
        };
        // The listener is attached after the initial setProgress calls, so loading stored values
        // neither records progress nor shows toasts.
        opacitySeekBar.setOnSeekBarChangeListener(seekBarListener);
        radiusSeekBar.setOnSeekBarChangeListener(seekBarListener);
        durationSeekBar.setOnSeekBarChangeListener(seekBarListener);
        speedSeekBar.setOnSeekBarChangeListener(seekBarListener);
        thicknessSeekBar.setOnSeekBarChangeListener(seekBarListener);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Static so that the colour dialogs and the mix switch can call it with selfActivity; it
     * relies on appContext having been set in onCreate.
     */
    public static void notifyEdgeToolsChanged(LightingActivity activity) {
        Intent intent = new Intent(activity.appContext, GalaxyLightingService.class);
        intent.setAction("ACTION_CHANGE_EDGE_TOOLS");
        ContextCompat.startForegroundService(activity.appContext, intent);
    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                 final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request 505, when the enabled listeners lack this app's package name, the switch
        // and "edge_switch_enable_notification" are cleared. Unchecking the switch also runs its
        // listener, which stores "enablen" as false.
        if (requestCode == 505) {
            if (!NotificationManagerCompat.getEnabledListenerPackages(this)
                    .contains(this.getPackageName())) {
                notificationSwitch.setChecked(false);
                edgePrefs.editor.putBoolean("edge_switch_enable_notification", false);
                edgePrefs.editor.apply();
            }
        }
        // For request 501, while awaitingNotificationAccess is set, the switch is matched to
        // whether this package is among the enabled notification listeners. A change of state also
        // fires the switch listener, which stores "enablen".
        if (requestCode == 501) {
            if (awaitingNotificationAccess) {
                if (NotificationManagerCompat.getEnabledListenerPackages(this).contains(this.getPackageName())) {
                    notificationSwitch.setChecked(true);
                } else {
                    notificationSwitch.setChecked(false);
                }
            }
        }

        // Request 563 refreshes the header from the "Count" extra, which defaults to 0. A
        // cancelled result or null data leaves the text unchanged.
        if (requestCode == 563 && resultCode == RESULT_OK && data != null) {
            int count = data.getIntExtra("Count", 0);

            selectedAppsText.setText("(" + count + " apps" + " selected" + ")");

        }
    }

}
