package unnamed

import kotlinx.coroutines.CoroutineScope

/** A coroutine scope as the app's suspend blocks receive it; it wraps the kotlinx one. */
class BlockScope(private val scope: CoroutineScope) : CoroutineScope by scope {
    /** The scope's context. */
    fun context(): CoroutineContextImpl = CoroutineContextImpl(scope.coroutineContext)
}
