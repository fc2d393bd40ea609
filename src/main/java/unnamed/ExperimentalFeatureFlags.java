package unnamed;

/**
 * Feature flags of the pre-release channels: kind 0 is canary, kind 1 experimental, which also
 * turns on the canary flags.
 */
public final class ExperimentalFeatureFlags extends StableFeatureFlags {
    public ExperimentalFeatureFlags(int kind) {
        super(kind);
    }

    @Override
    public boolean enableEagerRootViewAttachment() {
        return true;
    }

    @Override
    public boolean enableViewRecycling() {
        return kind == 1;
    }
}
