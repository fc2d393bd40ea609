/*
 * Wraps a framework open helper that is built only when a database is first requested, through a
 * synchronized lazy value. close and setWriteAheadLoggingEnabled check whether the helper exists
 * first, so neither forces its creation. The write-ahead flag is stored in a field whether or not
 * the helper exists yet.
 */
package unnamed;

import android.content.Context;

public final class LazyOpenHelper implements OpenHelper {
   public boolean writeAheadLogging;
   public final Context context;
   public final String name;
   public final OpenHelperConfiguration configuration;
   public final boolean isEncrypted;
   public final boolean isReadOnly;
   public final SynchronizedLazy delegate$delegate;

   public LazyOpenHelper(Context context, String name, OpenHelperConfiguration configuration, boolean isEncrypted, boolean isReadOnly) {
      this.context = context;
      this.name = name;
      this.configuration = configuration;
      this.isEncrypted = isEncrypted;
      this.isReadOnly = isReadOnly;
      // the framework helper is created on first access
      DispatchLambda factory = new DispatchLambda(20, this);
      this.delegate$delegate = new SynchronizedLazy(factory);
   }

   @Override
   public final SqlDatabase getWritableDatabase() {
      // The first call here triggers creation of the helper; later calls, from any thread, reuse
      // the same instance.
      return ((FrameworkOpenHelper) this.delegate$delegate.getValue()).getDatabase(true);
   }

   @Override
   public final void close() {
      SynchronizedLazy delegate = this.delegate$delegate;
      // Skipping close when nothing was created avoids building a helper only to close it.
      if (delegate.isInitialized()) {
         ((FrameworkOpenHelper) delegate.getValue()).close();
      }
   }

   @Override
   public final String getDatabaseName() {
      return this.name;
   }

   @Override
   public final void setWriteAheadLoggingEnabled(boolean enabled) {
      SynchronizedLazy delegate = this.delegate$delegate;
      // only forwarded when the helper already exists; otherwise remembered for later
      if (delegate.isInitialized()) {
         ((FrameworkOpenHelper) delegate.getValue()).setWriteAheadLoggingEnabled(enabled);
      }
      this.writeAheadLogging = enabled;
   }
}
