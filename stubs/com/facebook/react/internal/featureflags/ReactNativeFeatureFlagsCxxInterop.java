// Stand-in for React Native's ReactNativeFeatureFlagsCxxInterop: holds the flags provider that the
// native side reads (no native side here, so the provider is kept for Java readers).
package com.facebook.react.internal.featureflags;

public final class ReactNativeFeatureFlagsCxxInterop {
    /** The provider set by the last override; null until then. */
    public static volatile ReactNativeFeatureFlagsProvider provider;

    public static void override(ReactNativeFeatureFlagsProvider provider) {
        ReactNativeFeatureFlagsCxxInterop.provider = provider;
    }
}
