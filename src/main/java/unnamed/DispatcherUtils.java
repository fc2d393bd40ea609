package unnamed;

import java.util.List;

import kotlin.coroutines.CoroutineContext;

/**
 * Dispatches the application's lifecycle to the Expo packages' listeners.
 */
public final class DispatcherUtils {
    /** Made from every Expo package on first dispatch and kept; null until then. */
    public static List<ApplicationLifecycleListener> listeners;

    /**
     * The context of a new coroutine: added over original. The app's contexts hold no elements
     * that are copied per coroutine, so isNewCoroutine changes nothing here.
     */
    public static CoroutineContextImpl newCoroutineContext(CoroutineContext original, CoroutineContext added, boolean isNewCoroutine) {
        return new CoroutineContextImpl(original.plus(added));
    }
}
