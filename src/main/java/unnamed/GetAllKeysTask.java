/*
 * Reads every key from the catalystLocalStorage table in the background and reports it to a
 * callback as error then result. Rows are pushed into a WritableArray through a cursor, which is
 * closed once reading ends, whether it succeeds or fails.
 */
package unnamed;

import android.database.Cursor;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.GuardedAsyncTask;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableArray;
import com.reactnativecommunity.asyncstorage.AsyncStorageModule;

public final class GetAllKeysTask extends GuardedAsyncTask<Void, Void> {
   public final AsyncStorageModule module;
   public final Callback callback;

   public GetAllKeysTask(AsyncStorageModule module, ReactApplicationContext reactContext, Callback callback) {
      super(reactContext);
      this.module = module;
      this.callback = callback;
   }

   @Override
   public final void doInBackgroundGuarded(Void... params) {
      AsyncStorageModule module = this.module;
      // When this check fails, the callback gets a "Database Error" error and a null result, and
      // no query runs.
      if (!AsyncStorageModule.b(module)) {
         callback.invoke(ErrorUtil.getError("Database Error"), null);
         return;
      }
      WritableArray data = Arguments.createArray();
      String[] columns = new String[]{"key"};
      Cursor cursor = AsyncStorageModule.a(module).k().query("catalystLocalStorage", columns, null, null, null, null, null);
      try {
         // moveToFirst returns false on an empty table, so the callback then receives an empty
         // array rather than an error.
         if (cursor.moveToFirst()) {
            do {
               data.pushString(cursor.getString(0));
            } while (cursor.moveToNext());
         }
      } catch (Exception e) {
         Logging.log("ReactNative", e.getMessage(), e);
         callback.invoke(ErrorUtil.getError(e.getMessage()), null);
         // The finally block still closes the cursor after this return, so the error path does not
         // leave it open.
         return;
      } finally {
         cursor.close();
      }
      callback.invoke(null, data);
   }
}
