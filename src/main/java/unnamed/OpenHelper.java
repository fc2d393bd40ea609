package unnamed;

/**
 * Opens and closes one SQLite database.
 */
public interface OpenHelper {
    SqlDatabase getWritableDatabase();

    void close();

    String getDatabaseName();

    void setWriteAheadLoggingEnabled(boolean enabled);
}
