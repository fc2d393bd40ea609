// Stand-in for React Native's ReactNativeFeatureFlagsProvider: the values of the feature flags.
package com.facebook.react.internal.featureflags;

public interface ReactNativeFeatureFlagsProvider {
    boolean enableBridgelessArchitecture();

    boolean enableFabricRenderer();

    boolean useTurboModules();

    boolean enableEagerRootViewAttachment();

    boolean enableViewRecycling();
}
