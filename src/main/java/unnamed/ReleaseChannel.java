package unnamed;

/**
 * Which React Native feature flags the app runs with. The order is the mapping MainApplication uses.
 */
public enum ReleaseChannel {
    STABLE,
    CANARY,
    EXPERIMENTAL
}
