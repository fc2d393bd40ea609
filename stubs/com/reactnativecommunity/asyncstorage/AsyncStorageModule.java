// Stand-in for AsyncStorage's AsyncStorageModule: the native module over the RKStorage database.
package com.reactnativecommunity.asyncstorage;

import com.facebook.react.bridge.ReactApplicationContext;

public final class AsyncStorageModule {
    private final ReactDatabaseSupplier supplier;

    public AsyncStorageModule(ReactApplicationContext reactContext) {
        supplier = new ReactDatabaseSupplier(reactContext);
    }

    public static ReactDatabaseSupplier a(AsyncStorageModule module) {
        return module.supplier;
    }

    /** Whether the database is open or could be opened. */
    public static boolean b(AsyncStorageModule module) {
        return module.supplier.ensureDatabase();
    }
}
