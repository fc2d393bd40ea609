// Stand-in for expo-updates' UpdatesDatabase (a Room database): the same tables on Android's
// SQLite, with the few queries the app makes.
package expo.modules.updates.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The updates database: JSON values by key and scope (json_data) and the loaded updates (updates).
 */
public class UpdatesDatabase extends SQLiteOpenHelper {
    public UpdatesDatabase(Context context) {
        super(context, "updates.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE json_data (id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT NOT NULL, value TEXT NOT NULL, last_updated INTEGER NOT NULL, scope_key TEXT NOT NULL)");
        db.execSQL("CREATE TABLE updates (id TEXT PRIMARY KEY, scope_key TEXT NOT NULL, manifest TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // There is only version 1, so nothing to migrate.
    }

    /** The most recent value stored under key for the scope, or null. */
    public String loadJsonString(String key, String scopeKey) {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT value FROM json_data WHERE key = ? AND scope_key = ? ORDER BY last_updated DESC, id DESC LIMIT 1", new String[] {key, scopeKey})) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /** Records a loaded update's manifest, replacing an earlier record of the same id. */
    public void saveUpdate(String id, String scopeKey, String manifest) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("scope_key", scopeKey);
        values.put("manifest", manifest);
        getWritableDatabase().insertWithOnConflict("updates", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
