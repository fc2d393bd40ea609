// Stand-in for AsyncStorage's ReactDatabaseSupplier: opens the "RKStorage" SQLite database that holds
// the catalystLocalStorage key/value table.
package com.reactnativecommunity.asyncstorage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

public final class ReactDatabaseSupplier extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "RKStorage";
    public static final String TABLE_CATALYST = "catalystLocalStorage";
    private SQLiteDatabase db;

    public ReactDatabaseSupplier(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_CATALYST + " (key TEXT PRIMARY KEY, value TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CATALYST);
        onCreate(db);
    }

    /** Opens the database if it is not open; false when it can't be opened. */
    synchronized boolean ensureDatabase() {
        if (db != null && db.isOpen()) {
            return true;
        }
        try {
            db = getWritableDatabase();
            return true;
        } catch (SQLiteException e) {
            return false;
        }
    }

    /** The open database. */
    public synchronized SQLiteDatabase k() {
        ensureDatabase();
        return db;
    }
}
