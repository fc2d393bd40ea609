/*
 * Writes a warning-priority entry, with the error's stack trace, to Android's log under the given
 * tag.
 */
package unnamed;

import android.util.Log;

/**
 * Logs warnings.
 */
public final class Logging {
    public static void log(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
