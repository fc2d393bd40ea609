package unnamed;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;

/**
 * Keys of coroutine context elements.
 */
public final class ContextKey {
    /** The key of the context's dispatcher (its continuation interceptor). */
    public static final CoroutineContext.Key<ContinuationInterceptor> KEY = ContinuationInterceptor.Key;

    private ContextKey() {
    }
}
