package unnamed;

/**
 * The schema version of a database and how to create and upgrade it.
 */
public abstract class OpenHelperConfiguration {
    public final int version;

    public OpenHelperConfiguration(int version) {
        this.version = version;
    }

    public abstract void onCreate(SqlDatabase db);

    public abstract void onUpgrade(SqlDatabase db, int oldVersion, int newVersion);
}
