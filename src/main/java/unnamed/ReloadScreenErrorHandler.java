package unnamed;

import android.util.Log;

/**
 * Reports values that a mapping does not know; the caller stops what it was doing.
 */
public final class ReloadScreenErrorHandler {
    public static void reportUnknownChannel() {
        Log.e("ReactNative", "Unknown release channel " + ReleaseConfig.channel + "; start-up stops");
    }

    public static void handleUnknownMode() {
        Log.e("ReloadScreen", "Unknown image resize mode");
    }
}
