/*
 * Runs a service that places two screen-sized overlay windows above other apps: an edge lighting
 * view and a rounded-corner view. It keeps both sized to the display. onStartCommand maps each
 * intent's action string to an action type. Types 0 to 3 add, re-add or remove the edge view
 * through showEdgeView and removeEdgeView. Types 4 to 9 build or restyle the rounded view from
 * stored preferences, and some of them then call updateRoundedView to resize it. Both overlays
 * share the windowParams field, which each layout builder overwrites, and isAddedEdgeView records
 * whether the edge view is attached. On API 26 and above, onCreate posts a minimal ongoing
 * notification and calls startForeground, and stopIfUnused stops the service once both features
 * are off in the preferences.
 */
package smart.borderlight.magicaledge.livewallpaper.apps2020;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;

import app.theme.EdgeLightingPrefs;
import app.theme.EdgeLightingView;
import app.theme.RoundCornerOverlayView;

import actions.NotificationActionCompat;

public class GalaxyLightingService extends Service {

    /**
     * Created in onCreate and created again on each onStartCommand. Its isEdgeSwitchEnabled and
     * isRoundCornerEnabled flags decide which overlays exist, and its prefs supply the rounded
     * view's radius, colors and opacities.
     */
    public EdgeLightingPrefs edgeLightingconfig;
    public WindowManager windowManager;
    /**
     * Shared by both overlays. createEdgeLayoutParams and createOverlayLayoutParams each replace
     * it, and updateRoundedView edits whichever instance was built last.
     */
    public WindowManager.LayoutParams windowParams;
    /**
     * Set only on API 26 and above, when onCreate builds the foreground notification.
     */
    public Notification notification;

    /**
     * Points at the service itself once onCreate or onStartCommand has run. showEdgeView, the
     * layout builders and updateRoundedView all read it, so none of them can be used before that.
     */
    public Context context_my_service;
    public NotificationManager notificationManager;

    public String CHANNEL_ID = "my_channel";
    /**
     * The same id is passed to startForeground and later to cancel in stopIfUnused and onDestroy,
     * so all three act on one notification.
     */
    public int notifyID = 999;
    public CharSequence channelName = "Channel name";

    /**
     * Null when no edge view is attached. showEdgeView creates a new instance each time it adds
     * the window, rather than reusing an old one.
     */
    public EdgeLightingView mEdgeLightView;
    public RoundCornerOverlayView roundedView;
    /**
     * A 0 to 1 float animator, created again on every onStartCommand. Each new EdgeLightingView
     * receives the instance that is current when it is built.
     */
    public ValueAnimator mAnimator;
    public final String TAG = GalaxyLightingService.class.getSimpleName();
    /**
     * Fades from full to 10% alpha. onCreate and onStartCommand set it to 300 ms after a 50 ms
     * offset, and fillAfter keeps the faded alpha once it ends.
     */
    public AlphaAnimation fadeAnimation = new AlphaAnimation(1.0f, 0.1f);
    /**
     * Handed to every EdgeLightingView. When an animation ends, this listener starts the fade on
     * the edge view and then detaches that view.
     */
    public AnimatorListenerAdapter animationListener = new AnimatorListenerAdapter() {

        @Override
        public final void onAnimationEnd(Animator animator) {

            // The view is null once removeEdgeView has succeeded, so the fade is started only on a
            // view that still exists.
            if (fadeAnimation != null) {
                if (mEdgeLightView != null) {
                    mEdgeLightView.startAnimation(fadeAnimation);
                }
            }
            // Runs in the same call, right after the fade starts. On success it clears
            // mEdgeLightView and isAddedEdgeView, so the next showEdgeView builds a fresh view.
            removeEdgeView();
            super.onAnimationEnd(animator);

        }
    };

    /**
     * Becomes true only after windowManager.addView succeeds, and false after a successful
     * removal. It gates showEdgeView, removeEdgeView and onConfigurationChanged.
     */
    public boolean isAddedEdgeView = false;


    /**
     * Shows the edge overlay or refreshes it. If a view is already attached, only its settings are
     * reapplied with the given demo flag, so a second window is never added. Otherwise a new view
     * is built with the shared listener and animator and added with full-screen edge params.
     */
    public final void showEdgeView(boolean isDemo) {
        if ( isAddedEdgeView) {
            mEdgeLightView.applySettings(isDemo);
            return;
        }
        Log.e("callll", "callll");

        // Both fields are set in onCreate and onStartCommand. Until one of those has run, nothing
        // is shown.
        if (this.windowManager == null || this.context_my_service == null) {
            return;
        }

        Log.i("onConfigurationChanged", "setEdgeLightingView: ");

        // Assigned before addView, so mEdgeLightView holds this instance even when the add fails.
        mEdgeLightView = new EdgeLightingView(this.context_my_service, animationListener, mAnimator, isDemo);
        try {
            // Any exception from addView is caught and leaves the flag false, so a later call
            // tries the add again.
            windowManager.addView(mEdgeLightView, createEdgeLayoutParams());
            isAddedEdgeView = true;
        } catch (Exception e) {
            isAddedEdgeView = false;
        }
    }


    /**
     * Builds full-screen overlay params for the edge view. The result is also stored in the shared
     * windowParams field, which updateRoundedView later reuses for the rounded overlay, so the
     * last params built are the ones it updates.
     */
    public final WindowManager.LayoutParams createEdgeLayoutParams() {
        // Width and height are replaced with the real screen size further down.
        this.windowParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                4719416, PixelFormat.TRANSLUCENT);


        // x is measured from the left edge.
        this.windowParams.gravity = Gravity.TOP | Gravity.LEFT;
        // Only with a navigation bar and rotation 270 is the window shifted right by the bar
        // height. For a 126 px bar, x becomes 126. In every other case x stays at its default of
        // 0.
        if (isNavigationBarOnRight(this.context_my_service)) {
            this.windowParams.x = getNavigationBarHeight(this.context_my_service);
        }

        // Looks up this app's own package. The flag turns true only if getPackageInfo returns
        // without throwing, and it gates the keyguard check below.
        String packageName = this.context_my_service.getPackageName();
        boolean isAppInstalled = false;
        try {
            this.context_my_service.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            isAppInstalled = true;
        } catch (Exception e) {
            // package lookup failed, treat as not installed
        }
        // Below API 26, the window type is raised to TYPE_SYSTEM_ERROR only while the keyguard is
        // showing. Otherwise TYPE_SYSTEM_OVERLAY is kept.
        if (isAppInstalled && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            KeyguardManager keyguardManager = (KeyguardManager) this.context_my_service.getSystemService(Context.KEYGUARD_SERVICE);
            if (keyguardManager.inKeyguardRestrictedInputMode()) {
                this.windowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            }
        }
        // From API 26, overlay windows must use TYPE_APPLICATION_OVERLAY. This overrides both
        // earlier types.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }

        // getScreenSize follows the current rotation. A 1080 by 2340 portrait display gives width
        // 1080 and height 2340, and the pair swaps in landscape.
        int[] arrScreen = getScreenSize(this.context_my_service);
        this.windowParams.width = arrScreen[0];
        this.windowParams.height = arrScreen[1];


        return this.windowParams;
    }

    @SuppressLint("WrongConstant")
    public static boolean isNavigationBarOnRight(Context context) {
        // True only above API 24 when a navigation bar exists and the display rotation is
        // ROTATION_270.
        return hasNavigationBar(context.getResources()) && Build.VERSION.SDK_INT > Build.VERSION_CODES.N && ((WindowManager) context.getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getRotation() == Surface.ROTATION_270;
    }

    /**
     * Returns {width, height} of the default display. From API 17, getRealSize gives the full
     * physical size including system bar areas. Older versions use getSize, which can report a
     * smaller area.
     */
    public static int[] getScreenSize(Context context) {
        int[] arrScreen = new int[2];
        Display mDisplay = ((WindowManager) context.getSystemService(WINDOW_SERVICE)).getDefaultDisplay();

        Point mPoint = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mDisplay.getRealSize(mPoint);
        } else {
            mDisplay.getSize(mPoint);

        }

        arrScreen[0] = mPoint.x;
        arrScreen[1] = mPoint.y;


        return arrScreen;
    }

    /**
     * Reads the framework's navigation_bar_height dimension in pixels. It returns 0 when that
     * resource id is not found (getIdentifier gives 0) or when hasNavigationBar is false.
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0 && hasNavigationBar(resources)) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Reads the framework boolean config_showNavigationBar by name. It returns false when the
     * resource does not exist on the device.
     */
    public static boolean hasNavigationBar(Resources resources) {
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            return resources.getBoolean(id);
        }
        return false;
    }


    @SuppressLint("WrongConstant")
    @Override
    public void onCreate() {
        super.onCreate();
        // Points the shared context at the service before any overlay helper can read it.
        this.context_my_service = this;
        edgeLightingconfig = new EdgeLightingPrefs(this);
        this.windowManager = (WindowManager) this.context_my_service.getSystemService(Context.WINDOW_SERVICE);
        // This animator and the fade setup are repeated in onStartCommand, so both stay configured
        // even if a command arrives without onCreate work being relied upon.
        mAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        fadeAnimation.setDuration(300);
        fadeAnimation.setStartOffset(50);

        fadeAnimation.setFillAfter(true);

        // The whole notification and foreground setup happens only on API 26 and above. Below
        // that, onCreate does not call startForeground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_MIN places the notification in the least prominent tier, with no sound or
            // peeking.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    channelName,
                    NotificationManager.IMPORTANCE_MIN);

            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);

            final ArrayList<NotificationCompat.Action> NOTIFICATION_ACTIONS
                    = new ArrayList<>();
            final ArrayList<NotificationCompat.Action> NOTIFICATION_EXTENDER_BUNDLES
                    = new ArrayList<>();
            // A blank Notification used only as a source of starting values for the builder: the
            // current time, the ongoing flag and the launcher icon. Its other fields stay at their
            // defaults.
            Notification mNotification = new Notification();
            mNotification.when = System.currentTimeMillis();
            mNotification.audioStreamType = Notification.STREAM_DEFAULT;
            final ArrayList<String> NOTIFICATION_PEOPLE = new ArrayList<>();
            mNotification.flags |= Notification.FLAG_ONGOING_EVENT;
            mNotification.icon = R.mipmap.ic_launcher;

            ArrayList<Bundle> actionExtrasList = new ArrayList<>();
            Bundle extras = new Bundle();
            int contentViewLayoutResource = 0;

            Notification.Builder notificationBuilder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationBuilder = new Notification.Builder(this, CHANNEL_ID);
            } else {
                notificationBuilder = new Notification.Builder(this);
            }
            // Copies mNotification's fields into the builder and sets the title, text, info and
            // intents to null, so the posted notification shows only the icon and time. setOngoing
            // receives true because FLAG_ONGOING_EVENT was set just above.
            Notification.Builder builder = notificationBuilder.setWhen(mNotification.when)
                    .setSmallIcon(mNotification.icon, mNotification.iconLevel)
                    .setContent(mNotification.contentView)
                    .setTicker(mNotification.tickerText, null)
                    .setVibrate(mNotification.vibrate)
                    .setLights(mNotification.ledARGB, mNotification.ledOnMS, mNotification.ledOffMS)
                    .setOngoing((mNotification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                    .setOnlyAlertOnce((mNotification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                    .setAutoCancel((mNotification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                    .setDefaults(mNotification.defaults)
                    .setContentTitle(null)
                    .setContentText(null)
                    .setContentInfo(null)
                    .setContentIntent(null)
                    .setDeleteIntent(mNotification.deleteIntent)
                    .setFullScreenIntent(null, (mNotification.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
                    .setLargeIcon((Bitmap) null)
                    .setNumber(0)
                    .setProgress(0, 0, false);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                builder.setSound(mNotification.sound, mNotification.audioStreamType);
            }

            builder.setSubText(null)
                    .setUsesChronometer(false)
                    .setPriority(Notification.PRIORITY_DEFAULT);

            for (final NotificationCompat.Action NOTIFICATION_ACTION: NOTIFICATION_ACTIONS) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                    if (NOTIFICATION_ACTION == null) {
                        throw null;
                    }
                    Notification.Action.Builder actionBuilder
                            = new Notification.Action.Builder(0, null, null);
                    Bundle actionExtras = new Bundle();
                    actionExtras.putBoolean("android.support.allowGeneratedReplies", false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        actionBuilder.setAllowGeneratedReplies(false);
                    }
                    actionExtras.putInt("android.support.action.semanticAction", Notification.Action.SEMANTIC_ACTION_NONE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        actionBuilder.setSemanticAction(Notification.Action.SEMANTIC_ACTION_NONE);
                    }
                    actionExtras.putBoolean("android.support.action.showsUserInterface", false);
                    actionBuilder.addExtras(actionExtras);
                    Notification.Action action = actionBuilder.build();
                    builder.addAction(action);
                } else {
                    actionExtrasList.add(NotificationActionCompat.addAction(builder, NOTIFICATION_ACTION));
                }

            }

            // setShowWhen(true) makes the timestamp taken from mNotification.when visible.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                builder.setShowWhen(true);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && !NOTIFICATION_PEOPLE.isEmpty()) {
                    extras.putStringArray("android.people", NOTIFICATION_PEOPLE.toArray(
                            new String[NOTIFICATION_PEOPLE.size()]));
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                builder.setLocalOnly(false)
                        .setGroup(null)
                        .setGroupSummary(false)
                        .setSortKey(null);
            }

            Bundle b;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On Lollipop and later, the notification is tagged with the service category, the
                // default color and private lock-screen visibility, without a public version.
                builder.setCategory("service")
                        .setColor(Notification.COLOR_DEFAULT)
                        .setVisibility(Notification.VISIBILITY_PRIVATE)
                        .setPublicVersion(null)
                        .setSound(mNotification.sound, mNotification.audioAttributes);
                for (String mPeople: NOTIFICATION_PEOPLE) {
                    builder.addPerson(mPeople);
                }
                if (NOTIFICATION_EXTENDER_BUNDLES.size() > 0) {
                    b = new Bundle();
                    Bundle mBundle = b.getBundle("android.car.EXTENSIONS");
                    if (mBundle == null) {
                        mBundle = new Bundle();
                    }
                    Bundle mExtensionBundle = new Bundle();
                    for (int i = 0; i < NOTIFICATION_EXTENDER_BUNDLES.size(); i++) {
                        mExtensionBundle.putBundle(Integer.toString(i),
                                NotificationActionCompat.getBundleForAction(NOTIFICATION_EXTENDER_BUNDLES.get(i)));
                    }
                    mBundle.putBundle("invisible_actions", mExtensionBundle);
                    if (b == null) {
                        b = new Bundle();
                    }
                    b.putBundle("android.car.EXTENSIONS", mBundle);
                    extras.putBundle("android.car.EXTENSIONS", mBundle);
                } else {
                    b = null;
                }
            } else {
                b = null;
            }

            // On Nougat and later, setExtras receives b. That is null unless extender bundles were
            // collected above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setExtras(b)
                        .setRemoteInputHistory((CharSequence[]) null);
            }

            // Disables the badge and sets no timeout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setBadgeIconType(Notification.BADGE_ICON_NONE)
                        .setShortcutId(null)
                        .setTimeoutAfter(0)
                        .setGroupAlertBehavior(Notification.GROUP_ALERT_ALL);
                // CHANNEL_ID is non-empty here, so sound, defaults, lights and vibration are
                // cleared from the builder. Alerting is then left to the channel.
                if (!TextUtils.isEmpty(CHANNEL_ID)) {
                    builder.setSound(null)
                            .setDefaults(0)
                            .setLights(0, 0, 0)
                            .setVibrate(null);
                }
            }


            Notification notification;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notification = builder.build();

            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                notification = builder.build();
                if (contentViewLayoutResource != 0) {
                    if ((notification.getGroup() != null)
                            && (notification.flags & Notification.FLAG_GROUP_SUMMARY) != 0
                            && 0 == 2) {
                        notification.sound = null;
                        notification.vibrate = null;
                        notification.defaults &= ~Notification.DEFAULT_SOUND & ~Notification.DEFAULT_VIBRATE;
                    }
                    if (notification.getGroup() != null
                            && (notification.flags & Notification.FLAG_GROUP_SUMMARY) == 0
                            && 0 == 1) {
                        notification.sound = null;
                        notification.vibrate = null;
                        notification.defaults &= ~Notification.DEFAULT_SOUND & ~Notification.DEFAULT_VIBRATE;
                    }
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                builder.setExtras(extras);
                notification = builder.build();
                if (contentViewLayoutResource != 0) {
                    notification.headsUpContentView = null;
                }
                if (contentViewLayoutResource != 0) {
                    if ((notification.getGroup() != null)
                            && (notification.flags & Notification.FLAG_GROUP_SUMMARY) != 0
                            && 0 == 2) {
                        notification.sound = null;
                        notification.vibrate = null;
                        notification.defaults &= ~Notification.DEFAULT_SOUND & ~Notification.DEFAULT_VIBRATE;
                    }
                    if (notification.getGroup() != null
                            && (notification.flags & Notification.FLAG_GROUP_SUMMARY) == 0
                            && 0 == 1) {
                        notification.sound = null;
                        notification.vibrate = null;
                        notification.defaults &= ~Notification.DEFAULT_SOUND & ~Notification.DEFAULT_VIBRATE;
                    }
                }

            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                builder.setExtras(extras);
                notification = builder.build();
                if (contentViewLayoutResource != 0) {
                    if ((notification.getGroup() != null)
                            && (notification.flags & Notification.FLAG_GROUP_SUMMARY) != 0
                            && 0 == 2) {
                        notification.sound = null;
                        notification.vibrate = null;
                        notification.defaults &= ~Notification.DEFAULT_SOUND & ~Notification.DEFAULT_VIBRATE;
                    }
                    if (notification.getGroup() != null
                            && (notification.flags & Notification.FLAG_GROUP_SUMMARY) == 0
                            && 0 == 1) {
                        notification.sound = null;
                        notification.vibrate = null;
                        notification.defaults &= ~Notification.DEFAULT_SOUND & ~Notification.DEFAULT_VIBRATE;
                    }
                }

            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                SparseArray<Bundle> actionExtrasMap = NotificationActionCompat.buildActionExtrasMap(actionExtrasList);
                if (actionExtrasMap != null) {
                    extras.putSparseParcelableArray("android.support.actionExtras", actionExtrasMap);
                }
                builder.setExtras(extras);
                notification = builder.build();

            } else {
                notification = builder.build();
                Bundle oldExtras = NotificationCompat.getExtras(notification);
                Bundle mExtras = new Bundle(extras);
                for (String key : extras.keySet()) {
                    if (oldExtras.containsKey(key)) {
                        mExtras.remove(key);
                    }
                }
                oldExtras.putAll(mExtras);
                SparseArray<Bundle> actionExtrasMap =
                        NotificationActionCompat.buildActionExtrasMap(actionExtrasList);
                if (actionExtrasMap != null) {
                    NotificationCompat.getExtras(notification)
                            .putSparseParcelableArray("android.support.actionExtras", actionExtrasMap);
                }
            }
            // Kept in the field. The local of the same name shadows it only inside this method.
            this.notification = notification;
            Log.i("onCreate", "onCreate: sssss");
            // Puts the service in the foreground under notifyID 999 with the notification just
            // built.
            startForeground(notifyID, notification);
        }
    }

    /**
     * Handles every start intent. The first switch maps the action string to a number. The second
     * switch acts on it and either returns at once or, for types 5 to 9 that break, falls to
     * updateRoundedView. Each path returns super.onStartCommand's value.
     */
    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.context_my_service = this;
        edgeLightingconfig = new EdgeLightingPrefs(this);
        this.windowManager = (WindowManager) this.context_my_service.getSystemService(Context.WINDOW_SERVICE);
        // Starts at 2, the re-show case. The first switch replaces it only when a known action
        // string matches, or with -1 when the hash is unknown.
        int actionType = 2;
        mAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        fadeAnimation.setDuration(300);
        fadeAnimation.setStartOffset(50);

        fadeAnimation.setFillAfter(true);

        Log.i("onStartCommand", "onStartCommand: ");
        // With a null intent, both switches are skipped and the method returns super's result
        // without touching any overlay.
        if (intent != null) {
            String action = intent.getAction();
            // a matching hash with a different string falls through; hash 2055532950 keeps type 2
            switch (action.hashCode()) {
                case -2049710883:
                    if (action.equals("ACTION_SET_ROUNDED_VIEW")) {
                        actionType = 4;
                        break;
                    }
                case -872210815:
                    if (action.equals("ACTION_SET_ROUNDED_RADIOUS")) {
                        actionType = 5;
                        break;
                    }
                case -703286561:
                    if (action.equals("ACTION_CHANGE_EDGE_TOOLS")) {
                        actionType = 3;
                        break;
                    }
                case 1079620998:
                    if (action.equals("ACTION_SET_ROUNDED_COLOR1")) {
                        actionType = 8;
                        break;
                    }
                case 1079620999:
                    if (action.equals("ACTION_SET_ROUNDED_COLOR2")) {
                        actionType = 9;
                        break;
                    }
                case 1190421687:
                    if (action.equals("ACTION_SET_ROUNDED_OPECITY")) {
                        actionType = 6;
                        break;
                    }
                case 1694986168:
                    if (action.equals("ACTION_IN_COMING_NOTIFICATION")) {
                        actionType = 0;
                        break;
                    }
                case 1896582699:
                    if (action.equals("ACTION_IN_COMING_CALL")) {
                        actionType = 1;
                        break;
                    }
                case 2014321083:
                    if (action.equals("ACTION_SET_ROUNDED_COLOR_OPECITY")) {
                        actionType = 7;
                    }
                    break;
                case 2055532950:
                    break;
                default:
                    // Any unknown hash ends here. The second switch's default then returns without
                    // changing any overlay.
                    actionType = -1;
                    break;
            }

            // Types 0 to 4 and the default return directly. Only the breaks in types 5 to 9 reach
            // updateRoundedView below.
            switch (actionType) {
                case 0:
                    // When LOCK_SCREEN_OPEN is true, the attached view is detached first.
                    // showEdgeView then builds a new view instead of only calling applySettings on
                    // the old one.
                    if (intent.getBooleanExtra("LOCK_SCREEN_OPEN", false)) {
                        this.removeEdgeView();
                    }
                    showEdgeView(true);

                    return super.onStartCommand(intent, flags, startId);
                case 1:
                    // The missing-extra default is false, so an intent without
                    // ACTION_IN_COMING_CALL also detaches the current view before showing a new
                    // one.
                    if (!intent.getBooleanExtra("ACTION_IN_COMING_CALL", false)) {
                        this.removeEdgeView();
                    }
                    showEdgeView(true);

                    return super.onStartCommand(intent, flags, startId);
                case 2:
                    // Acts only when the edge switch is on. The view is detached, and 100 ms later
                    // showEdgeView(false) adds it again on a Handler bound to the thread running
                    // onStartCommand. If the removal failed, the flag stays true, and the delayed
                    // call only reapplies settings.
                    if ( edgeLightingconfig.isEdgeSwitchEnabled()) {
                        removeEdgeView();
                        Log.e("ffff", "removeEdgeLighting fail "+isAddedEdgeView);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showEdgeView(false);
                            }
                        }, 100);
                    }

                    return super.onStartCommand(intent, flags, startId);
                case 3:
                    // With the switch off, the edge view is removed, and the service stops if
                    // round corners are off too. With it on, showEdgeView either adds the view or
                    // refreshes an attached one.
                    if (!edgeLightingconfig.isEdgeSwitchEnabled()) {
                        removeEdgeView();
                        stopIfUnused();
                        return super.onStartCommand(intent, flags, startId);
                    }
                    showEdgeView(false);

                    return super.onStartCommand(intent, flags, startId);
                case 4:
                    Log.i("roundedCornerLayout", new StringBuilder("onStartCommand: ").append(edgeLightingconfig.isRoundCornerEnabled()).toString());
                    // Disabled round corners: the overlay is detached and the field cleared only
                    // if removeView succeeds. stopIfUnused then checks whether the service can
                    // end.
                    if (!edgeLightingconfig.isRoundCornerEnabled()) {
                        Log.e("removeEdgeLighting", new StringBuilder("removeEdgeLighting fail ").append(roundedView).toString());
                        if (roundedView != null && windowManager != null) {
                            try {
                                windowManager.removeView(roundedView);
                                roundedView = null;
                            } catch (Exception e) {
                                Log.e(TAG, new StringBuilder("removeEdgeLighting fail ").append(e.toString()).toString());
                            }

                        }
                        stopIfUnused();
                        return super.onStartCommand(intent, flags, startId);
                    }
                    // Fields that are still null leave the overlay untouched for this command.
                    if (windowManager == null || context_my_service == null) {
                        return super.onStartCommand(intent, flags, startId);
                    }
                    Log.e("ffff", "initAfterCapturedLayout: ");
                    // An overlay already attached is removed first, so only one is ever on screen.
                    if (roundedView != null) {
                        windowManager.removeView(roundedView);
                    }
                    // Defaults used when the preference is unset: radius 10, black, opacity 255.
                    roundedView = new RoundCornerOverlayView(context_my_service, edgeLightingconfig.prefs.getInt("key_radius_round", 10)
                            , edgeLightingconfig.prefs.getInt("key_color_round", Color.BLACK)
                            , edgeLightingconfig.prefs.getInt("key_opacity_round", 255));
                    // createOverlayLayoutParams also replaces the shared windowParams. That is why
                    // this case returns without calling updateRoundedView.
                    windowManager.addView(roundedView, createOverlayLayoutParams());

                    return super.onStartCommand(intent, flags, startId);
                // If the round-corner check fails, control falls through cases 6, 7 and 8, which
                // fail the same test. It ends in case 9, which returns without calling
                // updateRoundedView.
                case 5:

                    Log.i("roundedCornerLayout", new StringBuilder("onStartCommand: ").append(edgeLightingconfig.isRoundCornerEnabled()).toString());
                    // Reads the radius preference, default 10, and passes it to the overlay view.
                    if (edgeLightingconfig.isRoundCornerEnabled() && roundedView != null) {
                        roundedView.setCornerRadius(edgeLightingconfig.prefs.getInt("key_radius_round", 10));
                        break;
                    }

                case 6:
                    // Reads the opacity preference, default 255, and passes it to the overlay
                    // view.
                    if (edgeLightingconfig.isRoundCornerEnabled() && roundedView != null) {
                        roundedView.setOpacity(edgeLightingconfig.prefs.getInt("key_opacity_round", 255));
                        break;
                    }

                case 7:
                    if (edgeLightingconfig.isRoundCornerEnabled() && roundedView != null) {
                        // With no background yet, setBackgroundColor creates one from
                        // key_color_screen_round and then sets its alpha. With both defaults, the
                        // result is red at alpha 0, which is fully transparent. Otherwise only the
                        // alpha is changed.
                        if (roundedView.getBackground() == null) {
                            roundedView.setBackgroundColor(edgeLightingconfig.prefs.getInt("key_color_screen_round", Color.RED));
                            roundedView.getBackground().setAlpha(edgeLightingconfig.prefs.getInt("key_opacity_screen_round", 0));
                        } else {
                            roundedView.getBackground().setAlpha(edgeLightingconfig.prefs.getInt("key_opacity_screen_round", 0));
                        }
                        break;
                    }

                case 8:
                    if (edgeLightingconfig.isRoundCornerEnabled() && roundedView != null) {
                        // Reads the corner color preference, default black, and passes it to the
                        // overlay view.
                        roundedView.setColor(edgeLightingconfig.prefs.getInt("key_color_round", Color.BLACK));
                        break;
                    }

                case 9:
                    // Returns unless round corners are on and the overlay already has a
                    // background, for example one created by case 7. Only then are the screen
                    // color and alpha applied.
                    if (!edgeLightingconfig.isRoundCornerEnabled() || roundedView == null || roundedView.getBackground() == null) {
                        return super.onStartCommand(intent, flags, startId);
                    }
                    roundedView.setBackgroundColor(edgeLightingconfig.prefs.getInt("key_color_screen_round", Color.RED));
                    roundedView.getBackground().setAlpha(edgeLightingconfig.prefs.getInt("key_opacity_screen_round", 0));
                    break;

                default:
                    return super.onStartCommand(intent, flags, startId);
            }
            // Reached by types 5 to 9 after a style change. It redraws the overlay and reapplies
            // the current screen size.
            updateRoundedView();

        }
        // Reached by a null intent.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * The service is only started, never bound, so no binder is returned.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Same window setup as createEdgeLayoutParams but without the keyguard check. It also
     * overwrites the shared windowParams field.
     */
    public final WindowManager.LayoutParams createOverlayLayoutParams() {
        this.windowParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                4719416, PixelFormat.TRANSLUCENT);
        this.windowParams.gravity = Gravity.TOP | Gravity.LEFT;
        // Uses the same rotation 270 rule as the edge params, so both overlays share one
        // horizontal offset.
        if (isNavigationBarOnRight(context_my_service)) {
            this.windowParams.x = getNavigationBarHeight(context_my_service);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        int[] arrScreen = getScreenSize(context_my_service);
        this.windowParams.width = arrScreen[0];
        this.windowParams.height = arrScreen[1];



        return this.windowParams;
    }

    /**
     * Re-applies the current screen size and navigation bar offset to whatever params are held in
     * windowParams. Those may be the ones last built for the edge view.
     */
    public final void updateRoundedView() {
        // Does nothing until case 4 has created the rounded view and a window manager exists.
        if (this.roundedView == null || this.windowManager == null) {
            return;
        }
        // Requests a redraw so that style setters applied just before become visible.
        this.roundedView.invalidate();
        // windowParams is null only if neither layout builder has run yet, and in that case it is
        // built fresh.
        if (this.windowParams == null) {
            this.windowParams = createOverlayLayoutParams();
        } else {
            int[] arrScreen = getScreenSize(context_my_service);
            this.windowParams.width = arrScreen[0];
            this.windowParams.height = arrScreen[1];

            // x is reset to 0 explicitly when the bar is not on the right. Without that, an offset
            // left over from a previous rotation 270 would remain.
            if (isNavigationBarOnRight(context_my_service)) {
                this.windowParams.x = getNavigationBarHeight(context_my_service);
            } else {
                this.windowParams.x = 0;
            }
        }
        // Pushes the new size and offset to the already attached overlay window.
        this.windowManager.updateViewLayout(this.roundedView, this.windowParams);
    }

    @SuppressLint("WrongConstant")
    public final void removeEdgeView() {
        if (!isAddedEdgeView) {
            return;
        }
        if ( mEdgeLightView!= null && windowManager != null) {
            try {

                windowManager.removeView(mEdgeLightView);
                mEdgeLightView.setVisibility(View.GONE);
                mEdgeLightView = null;
                isAddedEdgeView = false;
            } catch (Exception e) {

                isAddedEdgeView = true;
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops the service only on API 26 and above, and only when both the round-corner and the edge
     * preferences are off. Otherwise it returns without effect.
     */
    @SuppressLint("WrongConstant")
    public final void stopIfUnused() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && !edgeLightingconfig.isRoundCornerEnabled()
                && !edgeLightingconfig.isEdgeSwitchEnabled()
        ) {
            if (notificationManager == null) {
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            }
            // STOP_FOREGROUND_DETACH lets the notification outlive foreground state. It is then
            // cancelled by id right after.
            stopForeground(STOP_FOREGROUND_DETACH);
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(
                    Context.NOTIFICATION_SERVICE);
            if (mNotificationManager != null) {
                mNotificationManager.cancel(notifyID);
            }
            // Ends the service. onDestroy then cancels the notification again and detaches any
            // overlay still attached.
            stopSelf();
        }
    }

    /**
     * Handles rotation and other display changes. The rounded overlay is resized first,
     * independently of the edge view. The edge view is updated only when it is attached.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateRoundedView();

        // Read before createEdgeLayoutParams, whose params then get this size.
        int[]screenSize = getScreenSize(context_my_service);
        if (!isAddedEdgeView ||  mEdgeLightView == null || windowManager == null) {
            return;
        }
        // Also replaces the shared windowParams, so later updateRoundedView calls reuse the edge
        // params built here.
        WindowManager.LayoutParams layoutParams = createEdgeLayoutParams();
        layoutParams.width = screenSize[0];
        layoutParams.height = screenSize[1];

        // After a turn to rotation 270 with a bar present, x becomes the bar height. For any other
        // rotation it is reset to 0.
        if (isNavigationBarOnRight(context_my_service)) {
            layoutParams.x = getNavigationBarHeight(context_my_service);
        } else {
            layoutParams.x = 0;
        }
        // Applies the new size and offset to the attached edge view without removing it.
        windowManager.updateViewLayout(mEdgeLightView, layoutParams);
    }

    /**
     * Tears down the service state. On API 26 and above, the notification is cancelled and
     * foreground state ends with the notification removed.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager == null) {
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            }
            notificationManager.cancel(notifyID);
            stopForeground(true);
        }
        // The overlay windows are detached, so none outlives the service.
        removeEdgeView();
        if (roundedView != null && windowManager != null) {
            windowManager.removeView(roundedView);
            roundedView = null;
        }
    }
}
