/*
 * Runs two blocks at the same time inside one coroutine scope and resumes the caller with both
 * results as a Pair.
 */
package unnamed

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

object ParallelPair {
    /** Runs both blocks at once and gives their results as a Pair. */
    @JvmStatic
    fun awaitBoth(first: Function2<Any?, Any?, Any?>, second: Function2<Any?, Any?, Any?>, continuation: CoroutineContinuation): Any? =
        CoroutineBuilders.start(continuation) {
            coroutineScope {
                val firstResult = async { CoroutineBuilders.call(first, BlockScope(this)) }
                val secondResult = async { CoroutineBuilders.call(second, BlockScope(this)) }
                // Awaiting inside coroutineScope makes a failure in either block cancel the other
                // and reach the caller.
                Pair(firstResult.await(), secondResult.await())
            }
        }
}
