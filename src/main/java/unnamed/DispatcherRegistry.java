package unnamed;

/**
 * Holds the shared dispatchers.
 */
public final class DispatcherRegistry {
    public static final TaskDispatcher dispatcher = new TaskDispatcher();
}
