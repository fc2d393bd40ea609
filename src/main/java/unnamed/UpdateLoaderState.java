package unnamed;

import expo.modules.updates.db.UpdatesDatabase;

/**
 * What the updates loader reads its extra params from: the database and the scope key they are
 * stored under.
 */
public final class UpdateLoaderState {
    public final UpdatesDatabase database;
    public final String requestParams;

    public UpdateLoaderState(UpdatesDatabase database, String scopeKey) {
        this.database = database;
        this.requestParams = scopeKey;
    }
}
