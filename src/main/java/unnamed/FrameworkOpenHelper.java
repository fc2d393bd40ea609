/*
 * Opens a SQLite database through Android's helper and hands creation and upgrades to the
 * configuration, each time wrapping the raw database in a new SqlDatabase; the helper's schema
 * version comes from the configuration, so raising it triggers onUpgrade.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Android's SQLiteOpenHelper, creating and upgrading through an OpenHelperConfiguration.
 */
public final class FrameworkOpenHelper extends SQLiteOpenHelper {
    public final OpenHelperConfiguration configuration;

    public FrameworkOpenHelper(Context context, String name, OpenHelperConfiguration configuration) {
        // The configuration must not be null, since its version is read here before the field is
        // set.
        super(context, name, null, configuration.version);
        this.configuration = configuration;
    }

    public final SqlDatabase getDatabase(boolean writable) {
        return new SqlDatabase(writable ? getWritableDatabase() : getReadableDatabase());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        configuration.onCreate(new SqlDatabase(db));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        configuration.onUpgrade(new SqlDatabase(db), oldVersion, newVersion);
    }
}
