package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * The dispatcher added to a new coroutine's context when it has none.
 */
public final class io0 {
    public static final CoroutineDispatcher a = Dispatchers.getDefault();

    private io0() {
    }
}
