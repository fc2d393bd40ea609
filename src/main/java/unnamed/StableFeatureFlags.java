/*
 * Answers React Native's feature-flag queries with constants: bridgeless mode, the Fabric renderer
 * and TurboModules are switched on, while eager root view attachment and view recycling are
 * switched off.
 */
package unnamed;

import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsProvider;

/**
 * Feature flags of the stable channel: the new architecture, nothing more.
 */
public class StableFeatureFlags implements ReactNativeFeatureFlagsProvider {
    public final int kind;

    public StableFeatureFlags(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean enableBridgelessArchitecture() {
        return true;
    }

    @Override
    public boolean enableFabricRenderer() {
        return true;
    }

    /**
     * TurboModules return true together with bridgeless mode and Fabric above.
     */
    @Override
    public boolean useTurboModules() {
        return true;
    }

    @Override
    public boolean enableEagerRootViewAttachment() {
        return false;
    }

    @Override
    public boolean enableViewRecycling() {
        return false;
    }
}
