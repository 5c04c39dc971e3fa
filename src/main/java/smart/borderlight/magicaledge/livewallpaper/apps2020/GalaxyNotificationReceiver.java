/*
 * Keeps the package_list table in step with installs and removals. Each package broadcast is first
 * mapped to a numeric code, and a second switch then acts on that code. An added package that has
 * a launcher entry and no existing row is stored with its label and status 1. A removed package's
 * row is found by name and deleted by its ID. Broadcasts about this app's own package are ignored,
 * and a fresh PackageDatabaseHelper is opened for each broadcast and closed at the end of each
 * package branch.
 */
package smart.borderlight.magicaledge.livewallpaper.apps2020;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.telephony.TelephonyManager;
import android.util.Log;

import app.theme.PackageDatabaseHelper;
import app.theme.ThemeItem;

import androidx.core.content.ContextCompat;

/**
 * callInProgress is read only by the call-state branch, which passes it to GalaxyLightingService
 * as the ACTION_IN_COMING_CALL extra.
 */
public class GalaxyNotificationReceiver extends BroadcastReceiver {
    public boolean callInProgress = false;
    public PackageDatabaseHelper dbHelper;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing intent or action returns before any database helper is created.
        if (intent == null || intent.getAction() == null) {
            return;
        }

        String action = intent.getAction();

        dbHelper = new PackageDatabaseHelper(context);
        // No action is mapped to 1, so the call-state branch below never runs.
        int actionType;
        // ACTION_PACKAGE_REMOVED maps to 2 and ACTION_PACKAGE_ADDED to 3. Any other action maps to
        // -1, which no case matches, so the broadcast is dropped.
        switch (action) {
            case Intent.ACTION_PACKAGE_REMOVED:
                actionType = 2;
                break;
            case Intent.ACTION_PACKAGE_ADDED:
                actionType = 3;
                break;
            default:
                actionType = -1;
                break;
        }
        switch (actionType) {
            case 1:
                String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                Log.i("onCallStateChanged", "onCallStateChanged: " + state);
                boolean previouslyInCall = this.callInProgress;
                boolean enabled = context.getSharedPreferences("enable", Context.MODE_PRIVATE).getBoolean("enable", false);
                if (enabled) {
                    Intent serviceIntent = new Intent(context, GalaxyLightingService.class);
                    serviceIntent.setAction("ACTION_IN_COMING_CALL");
                    serviceIntent.putExtra("ACTION_IN_COMING_CALL", previouslyInCall);
                    ContextCompat.startForegroundService(context, serviceIntent);
                    break;
                }
                break;
            case 3:
                // The data URI has the form package:<name>, so the scheme-specific part is the
                // bare package name, e.g. package:com.example.app gives com.example.app.
                String packageName = intent.getData().getEncodedSchemeSpecificPart();
                Log.i("onCallStateChanged", "onPackageAdded: " +packageName);
                if (packageName.equalsIgnoreCase(context.getPackageName())){
                    return;
                }
                String storedPackage = null;
                // Looks for an existing row with this exact name. storedPackage stays null when
                // the cursor is empty, and only then can the insert below happen.
                Cursor cursor = dbHelper.getReadableDatabase().query("package_list",
                        new String[]{"PACKAGE"},
                        "PACKAGE=?",
                        new String[]{packageName}, null, null, null, null);
                try{
                    if (cursor != null && cursor.moveToFirst()){
                        storedPackage = cursor.getString(cursor.getColumnIndex("PACKAGE"));
                        cursor.close();
                    }else {
                        cursor.close();
                        cursor.close();
                    }
                }catch (IllegalStateException e){
                    cursor.close();
                }finally {
                    cursor.close();
                }
                // Only packages with a launch intent are stored, so packages without a launcher
                // entry never get a row. New rows get status 1, which the LightingActivity count
                // of STATUS=0 rows does not include.
                if (storedPackage == null && context.getPackageManager().getLaunchIntentForPackage(packageName)!= null){
                    try {
                        // getApplicationInfo throws NameNotFoundException when the package is not
                        // installed; the trace is printed and nothing is inserted.
                        ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
                        ThemeItem packageApp = new ThemeItem();
                        packageApp.path = applicationInfo.packageName;
                        packageApp.label = applicationInfo.loadLabel(context.getPackageManager()).toString();
                        packageApp.status = 1;
                        dbHelper.insertPackage(packageApp);
                    }catch (PackageManager.NameNotFoundException e){
                        e.printStackTrace();
                    }
                }
                dbHelper.close();

                break;
            case 2:
                String removedPackage = intent.getData().getEncodedSchemeSpecificPart();
                Log.i("onCallStateChanged", "onPackageRemoved: " + removedPackage);
                if (removedPackage.equalsIgnoreCase(context.getPackageName())){
                    return;
                }
                // -1 means no row was found, and only a non-negative ID leads to the delete.
                int packageId = -1;
                Cursor packages= dbHelper.getReadableDatabase().query("package_list",
                        new String[]{"ID"},
                        "PACKAGE=?",
                        new String[]{removedPackage}, null, null, null, null);
                try{
                    if (packages != null && packages.moveToFirst()){
                        packageId = packages.getInt(packages.getColumnIndex("ID"));
                        packages.close();
                    }else {
                        packages.close();
                        packages.close();
                    }
                }catch (IllegalStateException e){
                    packages.close();
                }finally {
                    packages.close();
                }
                if (packageId >= 0){
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    // The column is written in lowercase here, but SQLite column names are
                    // case-insensitive, so this matches the ID column read above.
                    db.delete("package_list", "id = ?", new String[]{String.valueOf(packageId)});
                    db.close();

                }
                dbHelper.close();

                break;

        }
    }
}
