// Stand-in for React Native's ReactMarkerConstants: the markers that this app logs or listens for.
package com.facebook.react.bridge;

public enum ReactMarkerConstants {
    /** A React root view received its first child view. */
    CONTENT_APPEARED
}
