/*
 * Keeps app entries in the package_list table of the SQLite database package_db, version 1.
 * onCreate makes the table, and insertPackage writes one row of name, path and status.
 */
package app.theme;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PackageDatabaseHelper extends SQLiteOpenHelper {

    public PackageDatabaseHelper(Context context) {
        super(context, "package_db", null, 1);
    }

    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE package_list(ID INTEGER PRIMARY KEY AUTOINCREMENT,NAME TEXT,PACKAGE TEXT,ICON BLOB,STATUS INTEGER)");
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns the new row ID, or -1 if the insert fails. ICON is not set, so it stays NULL. The
     * database is closed after each insert.
     */
    public long insertPackage(ThemeItem appEntry) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("NAME", appEntry.label);
        contentValues.put("PACKAGE", appEntry.path);
        contentValues.put("STATUS", appEntry.status);
        long insert = writableDatabase.insert("package_list", null, contentValues);
        writableDatabase.close();
        return insert;
    }
}
