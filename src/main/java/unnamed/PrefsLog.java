package unnamed;

import android.util.Log;

/**
 * Logs failures that the caller recovers from.
 */
public final class PrefsLog {
    public static void logError(Throwable error) {
        Log.e("ReactNative", "Start-up failed", error);
    }

    public static void fail(String message) {
        Log.e("SharedPreferences", message);
    }
}
