package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;

/**
 * The dispatchers a new coroutine's context starts from.
 */
public final class DispatchersHolder {
    public static final CoroutineContext DEFAULT_DISPATCHER = Dispatchers.getDefault();

    private DispatchersHolder() {
    }
}
