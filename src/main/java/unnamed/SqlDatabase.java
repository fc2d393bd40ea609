/*
 * Carries a platform SQLiteDatabase in a public field that callers read directly.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * An open SQLite database.
 */
public final class SqlDatabase {
    public final SQLiteDatabase database;

    public SqlDatabase(SQLiteDatabase database) {
        this.database = database;
    }
}
