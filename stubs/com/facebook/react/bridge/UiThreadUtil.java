// Stand-in for React Native's UiThreadUtil: access to the main (UI) thread.
package com.facebook.react.bridge;

import android.os.Handler;
import android.os.Looper;

public final class UiThreadUtil {
    /** A handler that posts to the main thread. */
    public static Handler a() {
        return new Handler(Looper.getMainLooper());
    }
}
