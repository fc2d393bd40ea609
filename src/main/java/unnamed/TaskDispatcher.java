package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * The shared coroutine dispatchers.
 */
public final class TaskDispatcher {
    /** For blocking I/O. */
    public final CoroutineDispatcher io = Dispatchers.getIO();
}
