/*
 * Main menu screen reached from S_FirstSplashActivity, with a one-row horizontal list of promoted
 * apps and buttons for start, a popup app offer, rating, more apps, privacy policy and sharing a
 * banner image. Its data comes from onAppsLoaded, which stores each list in AppConfig and shuffles
 * and shows the popup list. Back opens S_ExitActivity for a result with request code 3, and an OK
 * result makes this screen pass RESULT_OK up and finish. Each onResume registers a network
 * receiver and builds a new interstitialAd; onPause unregisters the receiver. The static
 * populateNativeAd fills a UnifiedNativeAdView from a native ad object.
 */
package smart.borderlight.magicaledge.livewallpaper.apps2020.SplashExit.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import config.AppConfig;
import listeners.AdDismissClickListener;
import listeners.AdDownloadClickListener;
import listeners.NativeAdLoadedListener;
import listeners.SecondSplashAdListener;
import adapters.SecondSplashAppsAdapter;
import models.AppInfo;

import smart.borderlight.magicaledge.livewallpaper.apps2020.R;
import smart.borderlight.magicaledge.livewallpaper.apps2020.SplashExit.Receiver.S_NetworkChangeReceiver;
import smart.borderlight.magicaledge.livewallpaper.apps2020.StartActivity;

import loader.AppListLoader;

import v3.m1_2;
import v3.m3_2;

import x2.d_2;
import x2.j_2;
import x2.o_2;

public class S_SecondSplashActivity extends AppCompatActivity implements AppListLoader.AppDataListener, View.OnClickListener {
    public RecyclerView appList;
    public RecyclerView.LayoutManager layoutManager;
    public S_NetworkChangeReceiver networkReceiver;
    public Dialog adDialog;
    public SecondSplashAppsAdapter appsAdapter;
    public AppListLoader appsLoader;
    public AppConfig appConfig;
    public Uri shareImageUri;
    public j_2 interstitialAd;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.s_activity_second_splash);
        this.appsLoader = new AppListLoader();
        // AppConfig.load returns an instance kept in appConfig, while the rest of this class reads
        // AppConfig's static fields directly.
        this.appConfig = AppConfig.load(this);
        Animation letterAnim = AnimationUtils.loadAnimation(this, R.anim.s_ad_shake);
        // Starts the s_ad_shake animation on iv_ad as soon as the screen is created.
        findViewById(R.id.iv_ad).startAnimation(letterAnim);

        appList = this.findViewById(R.id.rv_splash_apps);
        appList.setHasFixedSize(true);
        // A span count of 1 with horizontal orientation gives a single row that scrolls sideways.
        layoutManager = new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false);
        appList.setLayoutManager(layoutManager);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_start:
                // StartActivity is opened without finishing this screen, so back from it returns
                // here.
                startActivity(new Intent(S_SecondSplashActivity.this, StartActivity.class));
                if (interstitialAd != null) {
                    if (interstitialAd != null && interstitialAd.a()) {
                        interstitialAd.b();
                    }
                }
                break;
            case R.id.iv_ad:
                // Reads the shared AppConfig.popupApps filled by either splash screen's
                // onAppsLoaded; an empty list only shows a toast.
                if (AppConfig.popupApps.size() > 0) {
                    // adApps is the same list object as AppConfig.popupApps, so the shuffle below
                    // reorders the shared list as well.
                    final ArrayList<AppInfo> adApps = AppConfig.popupApps;
                    this.adDialog = new Dialog(this);
                    // Not cancelable, so the back key and touches outside do not close the dialog.
                    this.adDialog.setCancelable(false);
                    this.adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    this.adDialog.setContentView(R.layout.dialog_ad);
                    Button adDismiss = this.adDialog.findViewById(R.id.dialog_dismiss);
                    Button adDownload = this.adDialog.findViewById(R.id.dialog_download);
                    TextView adText = this.adDialog.findViewById(R.id.dialog_ad_text);
                    TextView adName = this.adDialog.findViewById(R.id.dialog_ad_title);
                    ImageView adIcon = this.adDialog.findViewById(R.id.dialog_ad_icon);

                    Collections.shuffle(adApps);
                    final ArrayList<AppInfo> myList = new ArrayList<AppInfo>();
                    // Copies up to six of the shuffled apps; get throws past the end and the empty
                    // catch skips it, so 4 apps give a 4-item list and 10 give 6. The list has at
                    // least one item because the size was checked above.
                    for (int i = 0; i < 6; i++) {
                        try {
                            myList.add(adApps.get(i));
                        } catch (Exception e) {
                        }
                    }
                    // Only the first shuffled app fills the title and icon, so each tap can show a
                    // different app.
                    adName.setText(myList.get(0).name);

                    // Load the app icon, with the launcher icon as placeholder
                    String iconUrl = myList.get(0).iconUrl;
                    Glide.with(this).load(iconUrl).placeholder(R.mipmap.ic_launcher).into(adIcon);
                    Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
                    // An INFINITE repeat keeps the text shaking while the dialog is shown.
                    anim.setRepeatCount(Animation.INFINITE);
                    // The download listener gets the whole shuffled list, whose first element is
                    // the app shown in the dialog.
                    adDownload.setOnClickListener(new AdDownloadClickListener(this, adApps));
                    adText.startAnimation(anim);
                    adDismiss.setOnClickListener(new AdDismissClickListener(this));
                    adDialog.show();
                } else {
                    Toast.makeText(S_SecondSplashActivity.this, "Something went wrong. Try after some time.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_rate:
            case R.id.iv_rate2:
                openPlayStore();
                break;
            case R.id.iv_more:
                if (AppConfig.isConnected(this)) {
                    try {
                        // A missing link and any exception both show the connection toast here.
                        if (AppConfig.moreAppsLink != null && !AppConfig.moreAppsLink.equals("")) {
                            Uri uri = Uri.parse(AppConfig.moreAppsLink);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        } else {
                            Toast.makeText(S_SecondSplashActivity.this, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(S_SecondSplashActivity.this, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(this, "Please Check Internet Connenction", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_privacy:
                // The privacy screen opens only when online and AppConfig.privacyLink is set; the
                // link itself is not put in the intent.
                if (AppConfig.isConnected(this) && AppConfig.privacyLink != null) {
                    startActivity(new Intent(this, S_WebActivity.class));
                } else {
                    Toast.makeText(getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_share:
                Bitmap b = BitmapFactory.decodeResource(getResources(), R.mipmap.banner);
                // The PNG goes to a fixed name in the external cache, so each share overwrites the
                // previous file.
                File file = new File(getExternalCacheDir() + "/image.png");
                FileOutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(file);
                    // PNG is lossless, so compress ignores the quality value 100.
                    b.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.flush();
                    outputStream.close();
                } catch (Exception e) {
                    // A write failure, e.g. with no external storage, closes the stream and shows
                    // an error, so the share intent is never built without the file.
                    try {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (Exception closeError) {
                    }
                    Toast.makeText(S_SecondSplashActivity.this, "Could not share the image", Toast.LENGTH_SHORT).show();
                    break;
                }

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                // The text extra is the Play Store page URL built from this app's package name.
                share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // From M on, a content URI is made through FileProvider; the authority
                    // packageName + ".provider" must match a provider declared in the manifest, or
                    // getUriForFile throws.
                    shareImageUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
                } else {
                    // Older versions share a plain file URI to the same file.
                    shareImageUri = Uri.fromFile(file);
                }
                share.putExtra(Intent.EXTRA_STREAM, shareImageUri);

                startActivity(Intent.createChooser(share, "Share Image using"));
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new receiver is created and registered on each resume and removed again in onPause.
        registerReceiver(networkReceiver = new S_NetworkChangeReceiver(S_SecondSplashActivity.this), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // interstitialAd is replaced on each resume and set up with the unit id string, a new d_2
        // from its builder and a SecondSplashAdListener for this activity.
        interstitialAd = new j_2(this);
        interstitialAd.a(getResources().getString(R.string.admob_interstitial));
        final d_2 adRequest = new d_2.a_2().a();
        interstitialAd.a(adRequest);
        interstitialAd.a(new SecondSplashAdListener(S_SecondSplashActivity.this));
    }

    @Override
    public void onBackPressed() {
        // Request code 3 ties this launch to onActivityResult; this screen stays open until
        // S_ExitActivity returns RESULT_OK.
        startActivityForResult(new Intent(S_SecondSplashActivity.this, S_ExitActivity.class), 3);
        // b() is called only when a() returns true, after the exit screen has been started.
        if (interstitialAd != null) {
            if (interstitialAd != null && interstitialAd.a()) {
                interstitialAd.b();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from the exit screen is passed up and this screen finishes.
        if (resultCode == RESULT_OK && requestCode == 3) {
            setResult(RESULT_OK);
            finish();
        }
    }

    public final void showApps(ArrayList<AppInfo> apps) {
        // Shuffles the given list in place; from onAppsLoaded that list is AppConfig.popupApps
        // itself, so the row and the popup dialog both see the new order.
        Collections.shuffle(apps);

        appList.setVisibility(View.VISIBLE);
        // A new adapter is made per call and replaces the previous contents of the row.
        appsAdapter = new SecondSplashAppsAdapter(this, apps);
        appList.setAdapter(appsAdapter);

    }

    @Override
    public void onAppsLoaded(ArrayList<AppInfo> appsList, boolean isMainList) {
        // isMainList true means the main list, which is only stored. False means the popup list, which
        // is stored and shown. Null becomes an empty list; an empty list is kept as given.
        if (isMainList) {
            if (appsList == null) appsList = new ArrayList<AppInfo>();
            AppConfig.exitApps = appsList;
        } else {
            if (appsList == null) appsList = new ArrayList<AppInfo>();
            AppConfig.popupApps = appsList;
            showApps(AppConfig.popupApps);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(networkReceiver);
    }

    public void openPlayStore() {
        // The market scheme needs an app that handles it; when none does, startActivity throws
        // ActivityNotFoundException and only a toast is shown.
        Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(S_SecondSplashActivity.this, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
        }
    }

    /** Populates a {@link UnifiedNativeAdView} object with data from a given
     {@link UnifiedNativeAd}.

     * @param nativeAd the object containing the ad's assets
     * @param adView          the view to be populated
     */
    public static void populateNativeAd(S_SecondSplashActivity mainActivity, z2.j_2 nativeAd, UnifiedNativeAdView adView) {
        // A NativeAdLoadedListener holding mainActivity is attached to the object from
        // nativeAd.h() before any view is filled.
        o_2 videoController = nativeAd.h();

        videoController.a(new NativeAdLoadedListener(mainActivity));


        // Both views are looked up first; whichever one is not used is hidden below.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);

        // Apps can check the VideoController's hasVideoContent property to determine if the
        // NativeAppInstallAd has a video asset.
        if (videoController.a()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            // Here the first entry of the cast list b supplies the drawable, so nativeAd must be
            // an m3_2 whose b list holds at least one m1_2, or the cast or get throws.
            mainImageView.setImageDrawable(((m1_2) ((m3_2) nativeAd).b.get(0)).b);
        }

        // Each asset view must be registered with adView before the getters below, which hand back
        // these same views for filling.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // Some assets are guaranteed to be in every UnifiedNativeAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.d());
        ((TextView) adView.getBodyView()).setText(nativeAd.b());
        ((Button) adView.getCallToActionView()).setText(nativeAd.c());

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        if (((m3_2) nativeAd).c == null) {
            // A missing icon collapses its view with GONE, while a missing price or store below
            // uses INVISIBLE and keeps its space.
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    ((m3_2) nativeAd).c.b);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.e() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.e());
        }

        if (nativeAd.g() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.g());
        }

        if (nativeAd.f() == null) {
            // The rating from f() is a number set through floatValue; when there is none the bar
            // is GONE.
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.f().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.a() != null) {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.a());
        }
        adView.getAdvertiserView().setVisibility(View.GONE);

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);
    }
}
