package unnamed

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.ExperimentalCoroutinesApi

/** A value to come (a kotlinx CompletableDeferred). */
class DeferredValue(@JvmField val deferred: CompletableDeferred<Any?> = CompletableDeferred()) {
    /** Whether the value has come. */
    fun isCompleted(): Boolean = deferred.isCompleted

    /** The value that has come. */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun getCompleted(): Any? = deferred.getCompleted()

    /** Waits for the value. */
    suspend fun await(): Any? = deferred.await()

    fun complete(value: Any?): Boolean = deferred.complete(value)
}
