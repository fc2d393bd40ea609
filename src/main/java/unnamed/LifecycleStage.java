package unnamed;

/**
 * The states of a lifecycle, in order: a later state compares higher.
 */
public enum LifecycleStage {
    DESTROYED,
    INITIALIZED,
    CREATED,
    STARTED,
    RESUMED
}
