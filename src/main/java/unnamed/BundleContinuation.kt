package unnamed

import kotlinx.coroutines.CompletableDeferred

/**
 * Hands a task's outcome to whoever awaits [result]: a CaughtFailure completes it exceptionally,
 * any other value completes it with that value.
 */
class BundleContinuation(private val result: CompletableDeferred<Any?>) {
    fun resumeWith(outcome: Any?) {
        if (outcome is CaughtFailure) result.completeExceptionally(outcome.exception) else result.complete(outcome)
    }
}
