/*
 * Reacts to each broadcast according to which screen the receiver was built with: the first
 * splash, the second splash or the exit screen. When online, a splash screen requests its app
 * list, loads an ad and fills or requests the popup and exit lists, while the exit screen shows
 * any stored exit apps and then requests fresh ones. When offline, each screen parses a cached
 * JSON string instead ("splash_json" or "exit_json") and shows the apps in its "data" array. The
 * branches share the static lists and links in AppConfig, so what one screen stores can be reused
 * by a later broadcast on another.
 */
package smart.borderlight.magicaledge.livewallpaper.apps2020.SplashExit.Receiver;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import c.r_2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.content.BroadcastReceiver;

import splashads.SplashNativeAdListener;
import splashads.SplashNativeAdLoadedCallback;

import resolver.StringResolver;

import config.AppConfig;

import models.AppInfo;

import smart.borderlight.magicaledge.livewallpaper.apps2020.R;
import smart.borderlight.magicaledge.livewallpaper.apps2020.SplashExit.activities.S_ExitActivity;
import smart.borderlight.magicaledge.livewallpaper.apps2020.SplashExit.activities.S_FirstSplashActivity;
import smart.borderlight.magicaledge.livewallpaper.apps2020.SplashExit.activities.S_SecondSplashActivity;

import v3.a92;
import v3.d82;
import v3.e1_2;
import v3.h92;
import v3.r82;
import v3.s9;
import v3.v3_2;
import v3.x82;

import x2.c_2;
import x2.d_2;
import x2.e_2;
import x2.g_2;
import x2.p_2;

public class S_NetworkChangeReceiver extends BroadcastReceiver {
    /**
     * Decides which branch onReceive takes; the Context passed to onReceive itself is never used
     * for that choice.
     */
    public Context context;

    /**
     * With this constructor the context field stays null, every instanceof test in onReceive
     * fails, and each broadcast is ignored.
     */
    public S_NetworkChangeReceiver() {
    }
    public S_NetworkChangeReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The checks run in order and at most one branch runs per broadcast; a context of any
        // other type also does nothing.
        if (this.context instanceof S_FirstSplashActivity) {
            S_FirstSplashActivity activity = (S_FirstSplashActivity) this.context;
            // Connectivity is checked on every broadcast, so a change in either direction switches
            // between a live request and the cached JSON.
            if (AppConfig.isConnected(activity)) {
                // The first resolved string is passed with the flag false; the same string and
                // flag are passed again at 101 when popupApps is empty.
                activity.appsLoader.requestApps(activity,
                        StringResolver.resolve("716E45FE85DDC084DB5FC61D60DEAF31CDFB04AFDBB8962F5342A9BA4D72BDC9"),
                        false);

                final FrameLayout adContainerMain = activity.findViewById(R.id.adview_container_adbanner);
                g_2 mainAdBanner = new g_2(activity);
                mainAdBanner.setAdUnitId(activity.getResources().getString(R.string.adaptive_banner));
                // Only the newest banner stays, so repeated broadcasts do not stack them.
                adContainerMain.removeAllViews();
                adContainerMain.addView(mainAdBanner);
                final d_2.a_2 builder = new d_2.a_2();
                builder.a.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
                final d_2 adRequest = builder.a();

                // The banner size is derived from the screen width in density-independent units.
                Display display = activity.getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                float density = outMetrics.density;

                float adWidthPixels = outMetrics.widthPixels;

                // Dividing pixels by density and truncating gives dp, e.g. 1080 px at density 3.0
                // gives 360, and 1080 px at 2.75 gives 392.7, cut to 392.
                int adWidth = (int) (adWidthPixels / density);
                // The width is set before mainAdBanner.a(adRequest) is called on the next line.
                mainAdBanner.setAdSize(e_2.a(activity, adWidth));
                mainAdBanner.a(adRequest);

                // `size() <= 0` only matches an empty list; the exit list is requested here with
                // the second resolved string and the flag true.
                if (AppConfig.exitApps.size() <= 0) {
                    activity.appsLoader.requestApps(activity, StringResolver.resolve("716E45FE85DDC084DB5FC61D60DEAF311FB52BA9DF7E2E0A9571E1EF1BC8760E"), true);
                }

                // Popup apps already held in AppConfig are shown without a new request; only an
                // empty list triggers one.
                if (AppConfig.popupApps.size() > 0) {
                    activity.showApps(AppConfig.popupApps);
                } else {
                    activity.appsLoader.requestApps(activity, StringResolver.resolve("716E45FE85DDC084DB5FC61D60DEAF31CDFB04AFDBB8962F5342A9BA4D72BDC9"), false);
                }
            } else {
                // TextUtils.isEmpty is true for both null and "", so a missing cache shows nothing
                // at all on this screen.
                String cacheJson = AppConfig.readCachedJson(activity, "splash_json");
                if (!TextUtils.isEmpty(cacheJson)) {
                    try {
                        JSONObject object = new JSONObject(cacheJson);
                        // A missing or non-boolean "status" throws JSONException and ends up in
                        // the catch, so no links change and no apps are shown.
                        if (object.getBoolean("status")) {
                            // optString returns "" for a missing key, so the isEmpty test is what
                            // keeps the old link when the cache has none.
                            if (object.optString("ac_link") != null && !TextUtils.isEmpty(object.optString("ac_link"))) {
                                AppConfig.moreAppsLink = object.optString("ac_link");
                            }
                            if (object.optString("privacy_link") != null && !TextUtils.isEmpty(object.optString("privacy_link"))) {
                                AppConfig.privacyLink = object.optString("privacy_link");
                            }

                            // getJSONArray throws if "data" is missing; an empty array leaves the
                            // screen as it was.
                            JSONArray jsonArray = object.getJSONArray("data");
                            if (jsonArray.length() != 0) {
                                ArrayList<AppInfo> mDataList = activity.appsLoader.parseApps(jsonArray);

                                activity.showApps(mDataList);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        } else if (this.context instanceof S_SecondSplashActivity) {
            // Mirrors the first splash branch, except that it loads a native ad into
            // native_ad_container2 and, offline, reads the cache without checking "status".
            S_SecondSplashActivity activity = (S_SecondSplashActivity) this.context;
            if (AppConfig.isConnected(activity)) {
                activity.appsLoader.requestApps(activity,
                        StringResolver.resolve("716E45FE85DDC084DB5FC61D60DEAF31CDFB04AFDBB8962F5342A9BA4D72BDC9"),
                        false);

                // Build the native ad loader and request an ad
                final LinearLayout adContainer = activity.findViewById(R.id.native_ad_container2);
                String adUnitId = activity.getString(R.string.admob_native);
                r_2.b(activity, "context cannot be null");
                r82 adManager = a92.j.b;
                s9 adapterCreator = new s9();
                c_2 adLoader = null;
                // Each registration on loaderBuilder sits in its own try, so a RemoteException in
                // one is logged and the following steps still run.
                h92 loaderBuilder = (h92) new x82(adManager, activity, adUnitId, adapterCreator).a(activity, false);
                SplashNativeAdLoadedCallback nativeAdLoadedCallback = new SplashNativeAdLoadedCallback(activity, adContainer);
                try {
                    loaderBuilder.a(new v3_2(nativeAdLoadedCallback));
                } catch (RemoteException e) {
                    r3.d_2.d("Failed to add google native ad listener", e);
                }
                p_2 videoOptions = new p_2.a_2().a();
                z2.c_2.a_2 nativeAdOptionsBuilder = new z2.c_2.a_2();
                nativeAdOptionsBuilder.e = videoOptions;
                z2.c_2 nativeAdOptions = nativeAdOptionsBuilder.a();
                try {
                    loaderBuilder.a(new e1_2(nativeAdOptions));
                } catch (RemoteException e) {
                    r3.d_2.d("Failed to specify native ad options", e);
                }
                SplashNativeAdListener nativeAdListener = new SplashNativeAdListener(activity);
                try {
                    loaderBuilder.a(new d82(nativeAdListener));
                } catch (RemoteException e) {
                    r3.d_2.d("Failed to set AdListener.", e);
                }
                try {
                    // The result of loaderBuilder.K1() goes into a new c_2 and the request follows
                    // at once; if either throws RemoteException, no request is made.
                    adLoader = new c_2(activity, loaderBuilder.K1());
                    adLoader.a(new d_2.a_2().a());
                } catch (RemoteException e) {
                    r3.d_2.c("Failed to build AdLoader.", e);
                }

                // Same exit-list refill as in the first splash branch: only when
                // AppConfig.exitApps is empty.
                if (AppConfig.exitApps.size() <= 0) {
                    activity.appsLoader.requestApps(activity, StringResolver.resolve("716E45FE85DDC084DB5FC61D60DEAF311FB52BA9DF7E2E0A9571E1EF1BC8760E"), true);
                }

                if (AppConfig.popupApps.size() > 0) {
                    activity.showApps(AppConfig.popupApps);
                } else {
                    activity.appsLoader.requestApps(activity, StringResolver.resolve("716E45FE85DDC084DB5FC61D60DEAF31CDFB04AFDBB8962F5342A9BA4D72BDC9"), false);
                }
            } else {
                String cacheJson = AppConfig.readCachedJson(activity, "splash_json");
                if (!TextUtils.isEmpty(cacheJson)) {
                    try {
                        JSONObject object = new JSONObject(cacheJson);
                        // There is no "status" check here, so links and apps are taken from any
                        // cache that parses as a JSON object.
                        if (object.optString("ac_link") != null && !TextUtils.isEmpty(object.optString("ac_link"))) {
                            AppConfig.moreAppsLink = object.optString("ac_link");
                        }
                        if (object.optString("privacy_link") != null && !TextUtils.isEmpty(object.optString("privacy_link"))) {
                            AppConfig.privacyLink = object.optString("privacy_link");
                        }

                        JSONArray jsonArray = object.getJSONArray("data");
                        if (jsonArray.length() != 0) {
                            ArrayList<AppInfo> mDataList = activity.appsLoader.parseApps(jsonArray);

                            activity.showApps(mDataList);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


            }
        } else if (this.context instanceof S_ExitActivity) {
            // Online, stored exit apps are shown at once and a fresh request with the flag true is
            // always sent, even when the list was already filled.
            S_ExitActivity activity = (S_ExitActivity) this.context;
            if (AppConfig.isConnected(activity)) {

                if (AppConfig.exitApps.size() > 0) {
                    activity.showApps(AppConfig.exitApps);
                }
                activity.appsLoader.requestApps(activity, StringResolver.resolve("716E45FE85DDC084DB5FC61D60DEAF311FB52BA9DF7E2E0A9571E1EF1BC8760E"), true);
            } else {
                // The exit screen reads its own cache key, separate from the splash screens'
                // "splash_json".
                String cacheJson = AppConfig.readCachedJson(activity, "exit_json");
                if (!TextUtils.isEmpty(cacheJson)) {
                    try {
                        JSONObject object = new JSONObject(cacheJson);
                        if (object.getBoolean("status")) {
                            if (object.optString("ac_link") != null && !TextUtils.isEmpty(object.optString("ac_link"))) {
                                AppConfig.moreAppsLink = object.optString("ac_link");
                            }
                            if (object.optString("privacy_link") != null && !TextUtils.isEmpty(object.optString("privacy_link"))) {
                                AppConfig.privacyLink = object.optString("privacy_link");
                            }

                            JSONArray jsonArray = object.getJSONArray("data");
                            // Starting from an empty list means an empty "data" array still
                            // replaces AppConfig.exitApps with an empty list and shows it.
                            ArrayList<AppInfo> exit_mDataList = new ArrayList<>();
                            if (jsonArray.length() != 0) {
                                exit_mDataList = activity.appsLoader.parseApps(jsonArray);
                            }

                            // Storing before showing lets the next online broadcast reuse this
                            // list through the check at 210.
                            AppConfig.exitApps = exit_mDataList;
                            activity.showApps(exit_mDataList);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Without any cache, the exit dialog is still revealed, sliding in with no app
                    // list.
                    activity.exitDialog.setVisibility(View.VISIBLE);
                    activity.exitDialog.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.s_anim_left_slide));
                }
            }
        }
    }
}
