/*
 * Settings screen whose five seek bars and two toggles load their start values from the app's
 * private SharedPreferences and write every change straight back, so each control mirrors one
 * preference key. onCreate also assembles a Google Mobile Ads native ad loader whose callbacks go
 * through NativeAdAttacher and MainSettingsAdListener, and the static populateNativeAdView fills a
 * UnifiedNativeAdView from a loaded ad. The image toggle and onActivityResult share request code
 * 1: enabling the image with no bg.png in the files directory opens a picker, and the picker's
 * result decides the stored flag. Settings can be exported to the clipboard as a bracketed,
 * gzipped Base64 string and imported back, after which the activity restarts so its controls
 * reload.
 */
package smart.borderlight.magicaledge.livewallpaper.apps2020;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import app.theme.ImageCopier;
import app.theme.MainSettingsAdListener;
import app.theme.MainSettingsCallback;
import app.theme.NativeAdAttacher;
import app.theme.SettingsImporter;

import c.r_2;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import v3.a92;
import v3.d82;
import v3.e1_2;
import v3.h92;
import v3.m1_2;
import v3.m3_2;
import v3.r82;
import v3.s9;
import v3.v3_2;
import v3.x82;

import x2.o_2;
import x2.p_2;

import z2.j_2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

public class MainSettingsActivity extends Activity
{
    /**
     * Private preferences named after the package; each control on this screen maps to one key in
     * it, and onActivityResult and onResume keep the enableimage key and its toggle in step.
     */
    public SharedPreferences preferences;
    public ImageView backButton;

    /**
     * Fills the ad view from the loaded native ad. A null optional asset hides its view rather
     * than showing stale text. The view uses INVISIBLE, which keeps its space, or GONE, which
     * collapses it.
     */
    public static void populateNativeAdView(MainSettingsActivity activity, j_2 nativeAd, UnifiedNativeAdView adView) {

        o_2 vc = nativeAd.h();
        vc.a(new MainSettingsCallback(activity));
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);
        // When vc.a() is true the MediaView is registered and the static image view collapsed;
        // otherwise the image view is registered, the MediaView collapsed, and the first drawable
        // from the m3_2's b list is shown, so that list needs at least one entry on this path.
        if (vc.a())
        {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        }
        else
        {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            mainImageView.setImageDrawable(((m1_2) ((m3_2)nativeAd).b.get(0)).b);
        }
        // Each asset view is registered before the getters below are used, since they return only
        // views registered here; headline, body and call-to-action text are set without any null
        // check.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView)adView.getHeadlineView()).setText(nativeAd.d());
        ((TextView)adView.getBodyView()).setText(nativeAd.b());
        ((Button)adView.getCallToActionView()).setText(nativeAd.c());
        m3_2 nativeAdContent = (m3_2)nativeAd;
        if (nativeAdContent.c == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView)adView.getIconView()).setImageDrawable(nativeAdContent.c.b);
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.e() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView)adView.getPriceView()).setText(nativeAd.e());
        }
        if (nativeAd.g() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView)adView.getStoreView()).setText(nativeAd.g());
        }
        if (nativeAd.f() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar)adView.getStarRatingView()).setRating(nativeAd.f().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.a() != null) {
            ((TextView)adView.getAdvertiserView()).setText(nativeAd.a());
        }
        adView.getAdvertiserView().setVisibility(View.GONE);

        // Bound last, after every asset view is registered and filled, so the ad view is attached
        // with its final contents.
        adView.setNativeAd(nativeAd);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        final LinearLayout nativeAdContainer = findViewById(R.id.native_ad_container2);
        String adUnitId = getString(R.string.admob_native);

        // Build the native ad loader for the settings screen
        r_2.b(this, "context cannot be null");
        // Each builder step below sits in its own try, so a RemoteException is only logged and the
        // remaining steps still run.
        r82 clientApi = a92.j.b;
        s9 adapterCreator = new s9();
        h92 loaderBuilder = (h92) new x82(clientApi, this, adUnitId, adapterCreator).a(this, false);
        NativeAdAttacher nativeAdAttacher = new NativeAdAttacher(this, nativeAdContainer);
        try {
            loaderBuilder.a(new v3_2(nativeAdAttacher));
        } catch (RemoteException e) {
            r3.d_2.d("Failed to add google native ad listener", e);
        }
        p_2 videoOptions = new p_2.a_2().a();
        z2.c_2.a_2 nativeOptionsBuilder = new z2.c_2.a_2();
        nativeOptionsBuilder.e = videoOptions;
        z2.c_2 nativeOptions = nativeOptionsBuilder.a();
        try {
            loaderBuilder.a(new e1_2(nativeOptions));
        } catch (RemoteException e) {
            r3.d_2.d("Failed to specify native ad options", e);
        }
        MainSettingsAdListener adListener = new MainSettingsAdListener(this);
        try {
            loaderBuilder.a(new d82(adListener));
        } catch (RemoteException e) {
            r3.d_2.d("Failed to set AdListener.", e);
        }
        x2.c_2 adLoader = null;
        try {
            // Construction and the first request share one try, so the request on the next line is
            // made only when K1() succeeded; on failure adLoader stays null.
            adLoader = new x2.c_2(this, loaderBuilder.K1());
            adLoader.a(new x2.d_2.a_2().a());
        } catch (RemoteException e) {
            r3.d_2.c("Failed to build AdLoader.", e);
        }
        // Must be opened before the bindSeekBar calls and toggle setup below, which all read from
        // this field.
        preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);

        // Each call ties one seek bar to one int key; all five keys also appear in the clipboard
        // export list.
        bindSeekBar(R.id.seekBarSpeed, "cyclespeed");
        bindSeekBar(R.id.seekBarBorderSize, "bordersize");
        bindSeekBar(R.id.seekBarBorderSizeLockscreen, "bordersizelockscreen");
        bindSeekBar(R.id.seekBarRadiusBottom, "radiusbottom");
        bindSeekBar(R.id.seekBarRadiusTop, "radiustop");

        ToggleButton swNotch = findViewById(R.id.switchNotch);
        // The stored state is applied before the listener is attached, so restoring it does not
        // fire NotchToggleListener and rewrite the preference.
        swNotch.setChecked(preferences.getBoolean("enablenotch", false));
        swNotch.setOnCheckedChangeListener(new NotchToggleListener());

        ToggleButton swImage = findViewById(R.id.switchImage);
        // Same order as above: with no listener attached yet, setChecked cannot launch the image
        // picker during startup.
        swImage.setChecked(preferences.getBoolean("enableimage", false));
        swImage.setOnCheckedChangeListener(new ImageToggleListener());

        backButton = findViewById(R.id.bck_setting);
        TextView showNotchSettings = findViewById(R.id.showNotchSettings);
        showNotchSettings.setOnClickListener(new OpenNotchSettingsClickListener());
        TextView showImageSettings = findViewById(R.id.showImageSettings);
        showImageSettings.setOnClickListener(new OpenImageSettingsClickListener());
        TextView copySettings = findViewById(R.id.copySettings);
        copySettings.setOnClickListener(new CopySettingsClickListener());
        TextView importSettings = findViewById(R.id.importSettings);
        importSettings.setOnClickListener(new ImportSettingsClickListener());

        // Scaled from a 1080x1920 reference: 90x90 px there, 60x60 on a 720x1280 screen.
        // Multiplying before dividing stops integer math from truncating 90/1080 to 0.
        RelativeLayout.LayoutParams layoutParamsSaveBt = new RelativeLayout.LayoutParams(90*getResources().getDisplayMetrics().widthPixels/1080,
                90*getResources().getDisplayMetrics().heightPixels/1920);

        layoutParamsSaveBt.addRule(RelativeLayout.CENTER_IN_PARENT);
        backButton.setLayoutParams(layoutParamsSaveBt);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Initial progress is set before the listener is attached, so loading a value does not write
     * it back; a key with no stored value starts at 0.
     */
    public final void bindSeekBar(int controlId, final String preferenceKey) {
        SeekBar bar = findViewById(controlId);
        bar.setProgress(preferences.getInt(preferenceKey, 0));
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {}

            public void onStartTrackingTouch(SeekBar seekBar) {}

            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean isFromUser) {
                // Saved on every change, from the user or from code alike, since isFromUser is
                // ignored; apply() writes to disk asynchronously, so dragging does not block the
                // UI thread.
                MainSettingsActivity.this.preferences.edit().putInt(preferenceKey, progress).apply();
                seekBar.setProgress(progress);
            }
        });
    }

    /**
     * Request code 1 is the picker launched by ImageToggleListener. Only RESULT_OK with data whose
     * image copies without an IOException enables the image; a cancel, null data, a copy failure
     * or any other request code falls through and stores false.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode == 1) && (resultCode == Activity.RESULT_OK) && (data != null)) {
            try {
                ImageCopier imageCopier = new ImageCopier();
                imageCopier.copyImage(data.getData(), this);
                preferences.edit().putBoolean("enableimage", true).apply();
                return;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        preferences.edit().putBoolean("enableimage", false).apply();
    }

    @SuppressLint("WrongConstant")
    public void onBackPressed(){
        super.onBackPressed();
    }

    public void onResume() {
        super.onResume();
        // Re-syncs the toggle with enableimage, which onActivityResult may have changed while the
        // picker was in front; setChecked notifies ImageToggleListener when the state actually
        // changes.
        ToggleButton swImage = findViewById(R.id.switchImage);
        swImage.setChecked(preferences.getBoolean("enableimage", false));
    }

    /**
     * Snapshots fourteen int keys and two boolean keys onto the clipboard; an unset int exports as
     * 0 and an unset boolean as 0.
     */
    public class CopySettingsClickListener implements View.OnClickListener {
        @SuppressLint("WrongConstant")
        @Override
        public void onClick(final View view) {
            Context context = MainSettingsActivity.this;
            Set<String> booleanKeys = new HashSet<>();
            Set<String> intKeys = new HashSet<>();
            SharedPreferences sharedPreferences = context.getSharedPreferences("smart.borderlight.magicaledge.livewallpaper.apps2020",
                    Context.MODE_PRIVATE);
            intKeys.add("bordersize");
            intKeys.add("bordersizelockscreen");
            intKeys.add("cyclespeed");
            intKeys.add("imagedesaturationlocked");
            intKeys.add("imagedesaturationunlocked");
            intKeys.add("imagevisibilitylocked");
            intKeys.add("imagevisibilityunlocked");
            intKeys.add("notchfullnessbottom");
            intKeys.add("notchwidth");
            intKeys.add("notchheight");
            intKeys.add("notchradiusbottom");
            intKeys.add("notchradiustop");
            intKeys.add("radiusbottom");
            intKeys.add("radiustop");
            booleanKeys.add("enablenotch");
            booleanKeys.add("enableimage");

            // "key:value" pairs joined by '_', then gzipped and Base64-encoded inside brackets
            StringBuilder builder = new StringBuilder();
            // first only suppresses the separator before the first int pair; the boolean loop
            // always prepends '_' and relies on the int set being non-empty. Pair order follows
            // HashSet iteration and is not fixed, e.g.
            // cyclespeed:50_bordersize:20_..._enablenotch:1.
            boolean first = true;
            for (String key : intKeys) {
                if (!first) {
                    builder.append('_');
                }
                builder.append(key.replace("com.example.apps2020.", "") + ":"
                        + Integer.toString(sharedPreferences.getInt(key, 0)));
                first = false;
            }
            // Booleans are written as 1 or 0, e.g. enableimage:0 when the key is unset.
            for (String key : booleanKeys) {
                builder.append('_');
                builder.append(key.replace("com.example.apps2020.", "") + ":"
                        + (sharedPreferences.getBoolean(key, false) ? "1" : "0"));
            }
            String plainSettings = builder.toString();
            String base64 = null;
            try {
                ByteArrayOutputStream byteStream = new ByteArrayOutputStream(plainSettings.length());
                GZIPOutputStream gzipStream = new GZIPOutputStream(byteStream);
                gzipStream.write(plainSettings.getBytes());
                // Closing the GZIP stream writes its trailer, so it has to happen before
                // toByteArray, or the bytes would lack the end of the stream.
                gzipStream.close();
                byte[] compressed = byteStream.toByteArray();
                byteStream.close();
                // NO_WRAP keeps the Base64 on one line; the brackets are exactly what
                // ImportSettingsClickListener tests with startsWith and endsWith.
                base64 = "[" + new String(Base64.encode(compressed, Base64.NO_WRAP)) + "]";
            } catch (IOException e) {
                e.printStackTrace();
            }

            // base64 is still null only when compression threw, which leads to the failure toast.
            if (base64 != null) {
                final ClipboardManager manager = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                manager.setPrimaryClip(ClipData.newPlainText("Borderlight settings", base64));
                Toast.makeText(MainSettingsActivity.this, "Settings copied to clipboard!", Toast.LENGTH_LONG).show();
            }
            else {
                Toast.makeText(MainSettingsActivity.this, "Failed to export settings!", Toast.LENGTH_LONG).show();
            }
        }
    }

    public class ImportSettingsClickListener implements View.OnClickListener {

        @SuppressLint("WrongConstant")
        @Override
        public void onClick(final View view) {
            // Input is sorted by shape: the BORDERLIGHT_SET prefix, a bracketed string passed to
            // SettingsImporter, or anything else. An empty clipboard or a non-text item throws on
            // this chain inside the try and ends in the catch-all failure toast.
            try {
                final ClipboardManager manager = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                final String clip = manager.getPrimaryClip().getItemAt(0).getText().toString();
                final String oldSettingsPrefix = "BORDERLIGHT_SET";
                if (clip.startsWith(oldSettingsPrefix)) {
                    MainSettingsActivity.this.getSharedPreferences(MainSettingsActivity.this.getPackageName(), MODE_PRIVATE).edit();
                    // The old format is not imported; this ends in the failure toast below
                    throw null;
                }
                else if (clip.startsWith("[") && clip.endsWith("]")) {
                    final SettingsImporter importer = new SettingsImporter(MainSettingsActivity.this);
                    if (importer.applySettings(clip)) {
                        Toast.makeText(MainSettingsActivity.this, "Settings successfully imported from clipboard", Toast.LENGTH_LONG).show();
                        // On success the activity finishes and relaunches with its own intent, so
                        // onCreate rereads the imported values into the seek bars and toggles.
                        final Intent intent = MainSettingsActivity.this.getIntent();
                        MainSettingsActivity.this.finish();
                        MainSettingsActivity.this.startActivity(intent);
                    }
                    else {
                        Toast.makeText(MainSettingsActivity.this, "Failed to import settings!", Toast.LENGTH_LONG).show();
                    }
                }
                else {
                    Toast.makeText(MainSettingsActivity.this, "Clipboard does not contain Borderlight settings!", Toast.LENGTH_LONG).show();
                }
            }
            catch (Exception ex) {
                Toast.makeText(MainSettingsActivity.this, "Failed to import settings!", Toast.LENGTH_LONG).show();
            }
        }
    }

    public class OpenImageSettingsClickListener implements View.OnClickListener {
        public void onClick(View view) {
            MainSettingsActivity.this.startActivity(new Intent(MainSettingsActivity.this, ImageSettingsActivity.class));
        }
    }

    public class OpenNotchSettingsClickListener implements View.OnClickListener {
        public void onClick(View view) {
            MainSettingsActivity.this.startActivity(new Intent(MainSettingsActivity.this, NotchSettingsActivity.class));
        }
    }

    public class ImageToggleListener implements CompoundButton.OnCheckedChangeListener {
        @SuppressLint("WrongConstant")
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // With the box checked and no bg.png in the files directory, the preference is left
            // alone and a chooser for any image type opens under request code 1, leaving
            // onActivityResult to store the outcome. Otherwise the checked state is saved
            // directly; unchecking leaves bg.png in place.
            if (isChecked && !new File(MainSettingsActivity.this.getFilesDir() + File.separator + "bg.png").exists()) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                MainSettingsActivity.this.startActivityForResult(Intent.createChooser(intent, "Select image"), 1);
                Toast.makeText(MainSettingsActivity.this, "Please select an image first.", Toast.LENGTH_LONG).show();
            } else
                MainSettingsActivity.this.preferences.edit().putBoolean("enableimage", isChecked).apply();
        }
    }


    public class NotchToggleListener implements CompoundButton.OnCheckedChangeListener
    {
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
            preferences.edit().putBoolean("enablenotch", isChecked).apply();
        }
    }
}
