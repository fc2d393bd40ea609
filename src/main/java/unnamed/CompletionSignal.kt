package unnamed

import kotlinx.coroutines.CompletableDeferred

/** A Boolean answer given once, which callers wait for. */
class CompletionSignal {
    private val deferred = CompletableDeferred<Boolean>()

    fun complete(value: Boolean): Boolean = deferred.complete(value)

    suspend fun await(): Boolean = deferred.await()
}
