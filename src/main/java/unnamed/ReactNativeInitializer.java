package unnamed;

import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsCxxInterop;
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsProvider;

/**
 * Turns on the parts of React Native's new architecture that the overridden feature flags ask for.
 * The flags must be overridden first.
 */
public final class ReactNativeInitializer {
    public static boolean initialized;
    public static boolean fabricEnabled;
    public static boolean turboModulesEnabled;
    public static boolean bridgelessEnabled;

    public static void initialize() {
        ReactNativeFeatureFlagsProvider flags = ReactNativeFeatureFlagsCxxInterop.provider;
        fabricEnabled = flags.enableFabricRenderer();
        turboModulesEnabled = flags.useTurboModules();
        bridgelessEnabled = flags.enableBridgelessArchitecture();
        initialized = true;
    }
}
