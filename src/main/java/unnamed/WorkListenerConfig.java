package unnamed;

/**
 * Constants for the unfinished work listener.
 */
public abstract class WorkListenerConfig {
    /**
     * 3600000 ms is one hour.
     */
    public static final long WORK_TIMEOUT_MS = 3600000L;

    public static final String TAG = Tags.of("UnfinishedWorkListener");
}
