// Stand-in for React Native's ReactMarker: hands each logged marker to the registered listeners.
package com.facebook.react.bridge;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ReactMarker {
    /** Told of every marker logged after it is added. */
    public interface MarkerListener {
        void logMarker(ReactMarkerConstants name, String tag, int instanceKey);
    }

    private static final CopyOnWriteArrayList<MarkerListener> listeners = new CopyOnWriteArrayList<>();

    /** A listener already present is not added twice. */
    public static void addListener(MarkerListener listener) {
        listeners.addIfAbsent(listener);
    }

    public static void removeListener(MarkerListener listener) {
        listeners.remove(listener);
    }

    /** Listeners may remove themselves while being told. */
    public static void logMarker(ReactMarkerConstants name, String tag, int instanceKey) {
        for (MarkerListener listener : listeners) {
            listener.logMarker(name, tag, instanceKey);
        }
    }
}
